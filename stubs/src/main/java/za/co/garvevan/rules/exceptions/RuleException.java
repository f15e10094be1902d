// Stand-in for the core system (outside this program): a failure to evaluate its rules.
package za.co.garvevan.rules.exceptions;

/**
 * A rule could not be evaluated; it carries an error code and a severity (ExceptionUtils levels).
 */
public class RuleException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final int severity;

	public RuleException(String message, int errorCode, int severity) {
		super(message);
		this.errorCode = errorCode;
		this.severity = severity;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getSeverity() {
		return severity;
	}
}
