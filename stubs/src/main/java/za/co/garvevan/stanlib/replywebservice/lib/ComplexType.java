// Stand-in for the client classes of the outside Stanlib batch reply web service: its answer.
package za.co.garvevan.stanlib.replywebservice.lib;

/**
 * The status that the reply service gives a batch confirmation, with its reason.
 */
public class ComplexType {

	private String status;
	private String description;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return status + ": " + description;
	}
}
