package za.co.garvevan.exceptions.data;

/**
 * Raised when stored data contradicts itself, for example a missing or duplicated link.
 */
public class InconsistentDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public InconsistentDataException(String message) {
		super(message);
	}

	public InconsistentDataException(String message, Throwable cause) {
		super(message, cause);
	}
}
