// Stand-in for the core system (outside this program): a status of an actual lifecycle.
package za.co.garvevan.agreement.domain.spec;

/**
 * A status of an actual lifecycle, with the statuses it may move to.
 */
public class ActualLifecycleStatus {

	private long id;
	private String name;
	private ActualLifecycleStatus[] validTransitions = new ActualLifecycleStatus[0];

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ActualLifecycleStatus[] getValidTransitions() {
		return validTransitions;
	}

	public void setValidTransitions(ActualLifecycleStatus[] validTransitions) {
		this.validTransitions = validTransitions;
	}
}
