// Stand-in for the core system (outside this program): raised for a money provision element whose status does not allow the change.
package za.co.garvevan.ftx.domain.exception;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * A money provision element whose status does not allow the change asked for.
 */
public class InvalidMPEStatusException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public InvalidMPEStatusException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
