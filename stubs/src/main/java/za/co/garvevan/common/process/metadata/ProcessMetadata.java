// Stand-in for the core system (outside this program): the metadata of one of its processes.
package za.co.garvevan.common.process.metadata;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A process by name with its action profiles, keyed by action name.
 */
public class ProcessMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private String processName;
	private Map<String, ActionProfile> actionProfileMap = new LinkedHashMap<String, ActionProfile>();

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public Map<String, ActionProfile> getActionProfileMap() {
		return actionProfileMap;
	}

	public void setActionProfileMap(Map<String, ActionProfile> actionProfileMap) {
		this.actionProfileMap = actionProfileMap;
	}

	@Override
	public String toString() {
		return "ProcessMetadata[" + processName + ", actions=" + actionProfileMap.keySet() + "]";
	}
}
