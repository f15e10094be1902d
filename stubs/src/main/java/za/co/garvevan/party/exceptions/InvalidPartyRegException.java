// Stand-in for the core system (outside this program): one of its party exceptions.
package za.co.garvevan.party.exceptions;

/**
 * Raised when a party registration is not valid or could not be read.
 */
public class InvalidPartyRegException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidPartyRegException(String message) {
		super(message);
	}
}
