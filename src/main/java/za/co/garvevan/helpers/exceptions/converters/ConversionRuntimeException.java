package za.co.garvevan.helpers.exceptions.converters;

/**
 * Unchecked conversion failure, for example a field that cannot be read or set.
 */
public class ConversionRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConversionRuntimeException(String message) {
		super(message);
	}

	public ConversionRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
