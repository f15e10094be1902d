// Stand-in for the core system (outside this program): its security failure.
package za.co.garvevan.security.exceptions;

/**
 * The caller may not do what it asked, or its security context could not be established.
 */
public class SecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public SecurityException(String message) {
		super(message);
	}
}
