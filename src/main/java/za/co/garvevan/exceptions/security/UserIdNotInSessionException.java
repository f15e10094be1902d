package za.co.garvevan.exceptions.security;

/**
 * Raised when the session carries no user id.
 */
public class UserIdNotInSessionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserIdNotInSessionException(String message) {
		super(message);
	}
}
