// Stand-in for the core system (outside this program): raised when a specification cannot have actuals made from it.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * An actual was asked of a specification that does not support actuals.
 */
public class SpecificationDoesNotSupportActualsException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public SpecificationDoesNotSupportActualsException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
