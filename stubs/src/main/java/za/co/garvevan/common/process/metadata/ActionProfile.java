// Stand-in for the core system (outside this program): one action of a process's metadata.
package za.co.garvevan.common.process.metadata;

import java.io.Serializable;

/**
 * An action that a process offers, by name.
 */
public class ActionProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actionName;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	@Override
	public String toString() {
		return "ActionProfile[" + actionName + "]";
	}
}
