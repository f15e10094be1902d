// Stand-in for the core system (outside this program): an actual lifecycle.
package za.co.garvevan.agreement.domain.spec;

/**
 * The lifecycle of an actual: all the statuses it can be in.
 */
public class ActualLifecycle {

	private ActualLifecycleStatus[] statuses = new ActualLifecycleStatus[0];

	public ActualLifecycleStatus[] getAllActualLifeCycleStatuses() {
		return statuses;
	}

	public void setAllActualLifeCycleStatuses(ActualLifecycleStatus[] statuses) {
		this.statuses = statuses;
	}
}
