// Stand-in for the core system (outside this program): raised for a reference that names no particular money provision.
package za.co.garvevan.ftx.domain.exception;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No particular money provision exists for the reference given.
 */
public class PMPNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public PMPNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
