package za.co.garvevan.helpers.communication;

/**
 * Raised when a mail can not be composed or sent.
 */
public class MailingException extends Exception {

	private static final long serialVersionUID = 1L;

	public MailingException(String message) {
		super(message);
	}

	public MailingException(String message, Throwable cause) {
		super(message, cause);
	}
}
