// Stand-in for the core system (outside this program): raised when request or property logic fails while it runs.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * Behaviour logic (of a request or a derived property) that failed while it ran.
 */
public class LogicExecutionException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public LogicExecutionException(String message, int code, int severity) {
		super(message, code, severity);
	}

	public LogicExecutionException(String message, int code, int severity, Throwable cause) {
		super(message, code, severity);
		initCause(cause);
	}
}
