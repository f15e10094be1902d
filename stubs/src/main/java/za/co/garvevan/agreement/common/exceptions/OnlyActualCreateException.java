// Stand-in for the core system (outside this program): raised when an actual cannot be created or stored.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * An actual (agreement, component or request) that could not be created or stored.
 */
public class OnlyActualCreateException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public OnlyActualCreateException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
