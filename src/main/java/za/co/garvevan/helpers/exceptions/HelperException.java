package za.co.garvevan.helpers.exceptions;

/**
 * Raised by the helpers when a task they run fails.
 */
public class HelperException extends Exception {

	private static final long serialVersionUID = 1L;

	public HelperException(String message) {
		super(message);
	}

	public HelperException(String message, Throwable cause) {
		super(message, cause);
	}
}
