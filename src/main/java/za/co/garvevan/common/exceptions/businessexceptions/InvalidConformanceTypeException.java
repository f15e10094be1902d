package za.co.garvevan.common.exceptions.businessexceptions;

/**
 * Raised when a value does not conform to the type its property kind requires.
 */
public class InvalidConformanceTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConformanceTypeException(String message) {
		super(message);
	}

	public InvalidConformanceTypeException(String message, Throwable cause) {
		super(message, cause);
	}
}
