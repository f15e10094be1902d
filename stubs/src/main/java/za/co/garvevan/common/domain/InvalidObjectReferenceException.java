// Stand-in for the core system (outside this program): raised for a reference that names no object.
package za.co.garvevan.common.domain;

/**
 * An object reference that does not resolve to an object of the component it names.
 */
public class InvalidObjectReferenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidObjectReferenceException(String message) {
		super(message);
	}
}
