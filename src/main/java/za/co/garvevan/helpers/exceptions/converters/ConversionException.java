package za.co.garvevan.helpers.exceptions.converters;

/**
 * Raised when an object cannot be converted to or from its stored form.
 */
public class ConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConversionException(String message) {
		super(message);
	}

	public ConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
