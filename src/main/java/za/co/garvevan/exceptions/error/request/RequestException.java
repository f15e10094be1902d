package za.co.garvevan.exceptions.error.request;

/**
 * Raised when a request cannot be raised, authorised, declined or executed. Carries the id of
 * the request where one is known.
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	private Long requestOid;

	public RequestException(String message) {
		super(message);
	}

	public RequestException(Throwable cause) {
		super(cause);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}

	public RequestException(long requestOid, String message) {
		super(message);
		this.requestOid = requestOid;
	}

	public RequestException(long requestOid, Throwable cause) {
		super(cause);
		this.requestOid = requestOid;
	}

	public RequestException(long requestOid, String message, Throwable cause) {
		super(message, cause);
		this.requestOid = requestOid;
	}

	public Long getRequestOid() {
		return requestOid;
	}
}
