// Stand-in for the core system (outside this program): the outcome of a rule evaluation.
package za.co.garvevan.rules;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The results of the rules evaluated, keyed by rule kind. The evaluation succeeds when every
 * result does.
 */
public class RuleResultCollection implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, RuleResult> resultMap = new LinkedHashMap<String, RuleResult>();

	public Map<String, RuleResult> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, RuleResult> resultMap) {
		this.resultMap = resultMap;
	}

	public boolean isSuccess() {
		for (RuleResult result : resultMap.values()) {
			if (result == null || !result.isSuccess()) {
				return false;
			}
		}
		return true;
	}
}
