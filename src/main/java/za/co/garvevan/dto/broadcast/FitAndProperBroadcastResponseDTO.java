package za.co.garvevan.dto.broadcast;

import java.io.Serializable;

/**
 * Outcome of a fit and proper broadcast: success, or a failure that is not to be retried, with its
 * message.
 */
public class FitAndProperBroadcastResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private boolean noRetry;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isNoRetry() {
		return noRetry;
	}

	public void setNoRetry(boolean noRetry) {
		this.noRetry = noRetry;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
