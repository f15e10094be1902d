// Stand-in for the core system (outside this program): raised for a kind that an actual or its specification does not hold.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * An actual (or a role of it) holds no property, role list or component list of the kind asked for.
 */
public class KindNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public KindNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
