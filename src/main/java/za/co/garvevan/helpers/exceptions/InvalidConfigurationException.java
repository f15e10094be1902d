package za.co.garvevan.helpers.exceptions;

/**
 * Raised when a class or request kind is not configured as the converters require.
 */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
