package za.co.garvevan.exceptions.error;

/**
 * Raised when a call to an outside web service fails.
 */
public class WebServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebServiceException(String message) {
		super(message);
	}

	public WebServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
