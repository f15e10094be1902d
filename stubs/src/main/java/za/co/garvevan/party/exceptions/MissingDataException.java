// Stand-in for the core system (outside this program): one of its party exceptions.
package za.co.garvevan.party.exceptions;

/**
 * Raised when data that the party component needs was not given or not found.
 */
public class MissingDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingDataException(String message) {
		super(message);
	}
}
