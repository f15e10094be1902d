// Stand-in for the core system (outside this program): raised when logic rejects the data it validates.
package za.co.garvevan.agreement.common.exceptions;

/**
 * Behaviour logic that ran and rejected its data: a validation failure rather than a fault.
 */
public class LogicExecutionValidationException extends LogicExecutionException {

	private static final long serialVersionUID = 1L;

	public LogicExecutionValidationException(String message, int code, int severity) {
		super(message, code, severity);
	}

	public LogicExecutionValidationException(String message, int code, int severity, Throwable cause) {
		super(message, code, severity, cause);
	}
}
