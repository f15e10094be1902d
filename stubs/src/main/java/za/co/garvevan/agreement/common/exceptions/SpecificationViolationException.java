// Stand-in for the core system (outside this program): raised when an actual breaks its specification.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * An actual whose data breaks its specification.
 */
public class SpecificationViolationException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public SpecificationViolationException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
