package za.co.garvevan.exceptions.broadcast;

/**
 * Raised when the party details of a broadcast cannot be gathered or converted.
 */
public class PartyDetailsBroadcastException extends Exception {

	private static final long serialVersionUID = 1L;

	public PartyDetailsBroadcastException(String message) {
		super(message);
	}

	public PartyDetailsBroadcastException(String message, Throwable cause) {
		super(message, cause);
	}
}
