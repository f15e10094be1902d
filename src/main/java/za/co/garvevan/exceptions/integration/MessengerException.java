package za.co.garvevan.exceptions.integration;

/**
 * Raised when a message cannot be handed to the messenger.
 */
public class MessengerException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessengerException(String message) {
		super(message);
	}

	public MessengerException(String message, Throwable cause) {
		super(message, cause);
	}
}
