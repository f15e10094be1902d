package za.co.garvevan.exceptions.error.request;

/**
 * Raised when the user may not raise, authorise or decline a request.
 */
public class RequestSecurityException extends RequestException {

	private static final long serialVersionUID = 1L;

	public RequestSecurityException(String message) {
		super(message);
	}

	public RequestSecurityException(long requestOid, String message) {
		super(requestOid, message);
	}
}
