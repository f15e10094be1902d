package za.co.garvevan.common.exceptions;

/**
 * Raised when no service, process or metadata is found under the name asked for.
 */
public class ServiceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceNotFoundException(String message) {
		super(message);
	}

	public ServiceNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
