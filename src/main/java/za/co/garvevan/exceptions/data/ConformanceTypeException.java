package za.co.garvevan.exceptions.data;

/**
 * Raised when a property value does not conform to the type of its property kind.
 */
public class ConformanceTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConformanceTypeException(String message) {
		super(message);
	}

	public ConformanceTypeException(String message, Throwable cause) {
		super(message, cause);
	}
}
