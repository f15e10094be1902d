// Stand-in for the core system (outside this program): the criteria of an account entry search.
package za.co.garvevan.account.domain.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The criteria of an account entry search, each kept under its key (such as "ACCOUNT_OBJ_REF",
 * "ACCOUNT_ENTRY_TYPES_LIST", "DATE_FROM", "DATE_TO"). Setting a key again replaces its value.
 */
public class AccountSearchCriteriaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> criteria = new HashMap<String, Object>();

	public void set(String key, Object value) {
		criteria.put(key, value);
	}

	/**
	 * The value set under the key, or null when none is set.
	 */
	public Object get(String key) {
		return criteria.get(key);
	}
}
