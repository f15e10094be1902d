package za.co.garvevan.exceptions.security;

/**
 * Raised when a user id is not known to the security system.
 */
public class InvalidUserIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidUserIdException(String message) {
		super(message);
	}
}
