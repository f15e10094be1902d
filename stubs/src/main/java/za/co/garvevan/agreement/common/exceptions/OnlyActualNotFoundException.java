// Stand-in for the core system (outside this program): raised for a reference that names no actual.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No actual (agreement, component or request) exists for the reference given.
 */
public class OnlyActualNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public OnlyActualNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
