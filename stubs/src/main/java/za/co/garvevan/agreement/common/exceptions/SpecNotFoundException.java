// Stand-in for the core system (outside this program): raised when a specification element cannot be found.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * A specification element (product, property, lifecycle, component list) that the specifications do not hold.
 */
public class SpecNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public SpecNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
