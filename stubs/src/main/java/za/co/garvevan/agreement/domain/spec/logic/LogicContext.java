// Stand-in for the core system (outside this program): the context handed to behaviour logic.
package za.co.garvevan.agreement.domain.spec.logic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The named values the caller of a request hands to its behaviour logic (and the logic to later steps),
 * such as "GuiRequestDTO", "GuiRequestId" and "SessionUserProfile". Setting a name again replaces its
 * value.
 */
public class LogicContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Serializable> attributes = new HashMap<String, Serializable>();

	public void setAttribute(String name, Serializable value) {
		attributes.put(name, value);
	}

	/**
	 * The value set under the name, or null when none is set.
	 */
	public Serializable getAttribute(String name) {
		return attributes.get(name);
	}
}
