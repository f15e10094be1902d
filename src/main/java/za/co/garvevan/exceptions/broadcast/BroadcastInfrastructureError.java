package za.co.garvevan.exceptions.broadcast;

/**
 * Raised when the messaging infrastructure behind a broadcast fails, so that the broadcast must be retried later.
 */
public class BroadcastInfrastructureError extends Exception {

	private static final long serialVersionUID = 1L;

	public BroadcastInfrastructureError(Throwable cause) {
		super(cause);
	}

	public BroadcastInfrastructureError(String message, Throwable cause) {
		super(message, cause);
	}
}
