// Stand-in for the core system (outside this program): raised for a property value of the wrong type.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * A property value that is not of the property's conformance type.
 */
public class ConformanceTypeViolationException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public ConformanceTypeViolationException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
