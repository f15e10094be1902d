package za.co.garvevan.exceptions.fatal;

/**
 * Unchecked failure while talking to another component (EJB, database, queue).
 */
public class CommunicationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CommunicationException() {
		super();
	}

	public CommunicationException(String message) {
		super(message);
	}

	public CommunicationException(Throwable cause) {
		super(cause);
	}

	public CommunicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
