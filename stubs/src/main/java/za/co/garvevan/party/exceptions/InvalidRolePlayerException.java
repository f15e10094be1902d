// Stand-in for the core system (outside this program): one of its party exceptions.
package za.co.garvevan.party.exceptions;

/**
 * Raised when a role player (party or party role) is not valid for what was asked.
 */
public class InvalidRolePlayerException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidRolePlayerException(String message) {
		super(message);
	}
}
