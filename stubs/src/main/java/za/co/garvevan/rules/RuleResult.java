// Stand-in for the core system (outside this program): the outcome of one rule.
package za.co.garvevan.rules;

import java.io.Serializable;

/**
 * Whether one rule passed, and its message.
 */
public class RuleResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return (success ? "passed" : "failed") + (message == null ? "" : ": " + message);
	}
}
