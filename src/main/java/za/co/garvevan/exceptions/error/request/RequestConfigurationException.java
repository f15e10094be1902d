package za.co.garvevan.exceptions.error.request;

/**
 * Raised when a request or GUI request kind is not configured as its handler requires. Callers
 * catch it next to RequestException, so it is not a RequestException.
 */
public class RequestConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestConfigurationException(String message) {
		super(message);
	}

	public RequestConfigurationException(Throwable cause) {
		super(cause);
	}

	public RequestConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
