package za.co.garvevan.exceptions.data;

/**
 * Raised when a query runs longer than the time allowed for it.
 */
public class QueryTimeoutException extends Exception {

	private static final long serialVersionUID = 1L;

	public QueryTimeoutException(String message) {
		super(message);
	}

	public QueryTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}
}
