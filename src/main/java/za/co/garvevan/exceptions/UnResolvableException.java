package za.co.garvevan.exceptions;

/**
 * Unchecked: raised when a lookup cannot resolve the result asked for.
 */
public class UnResolvableException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnResolvableException(String message) {
		super(message);
	}
}
