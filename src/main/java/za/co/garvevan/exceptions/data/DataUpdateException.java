package za.co.garvevan.exceptions.data;

/**
 * Raised when stored data could not be updated.
 */
public class DataUpdateException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataUpdateException(String message) {
		super(message);
	}

	public DataUpdateException(String message, Throwable cause) {
		super(message, cause);
	}
}
