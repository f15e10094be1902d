// Stand-in for the core system (outside this program): raised for a reference that names no money provision element.
package za.co.garvevan.ftx.domain.exception;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No money provision element exists for the reference given.
 */
public class MPENotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public MPENotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
