// Stand-in for the core system (outside this program): one of its party exceptions.
package za.co.garvevan.party.exceptions;

/**
 * Raised when data given to the party component is not valid.
 */
public class InvalidDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidDataException(String message) {
		super(message);
	}
}
