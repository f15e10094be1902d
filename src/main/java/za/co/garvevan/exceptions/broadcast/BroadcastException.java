package za.co.garvevan.exceptions.broadcast;

/**
 * Raised when a broadcast to another system fails.
 */
public class BroadcastException extends Exception {

	private static final long serialVersionUID = 1L;

	public BroadcastException(String message) {
		super(message);
	}

	public BroadcastException(Throwable cause) {
		super(cause);
	}

	public BroadcastException(String message, Throwable cause) {
		super(message, cause);
	}
}
