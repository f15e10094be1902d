// Stand-in for the core system (outside this program): raised when no behaviour logic is configured for a request or property.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No behaviour logic is configured for the request or property kind.
 */
public class LogicNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public LogicNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
