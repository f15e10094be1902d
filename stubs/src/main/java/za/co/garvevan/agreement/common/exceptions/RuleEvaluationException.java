// Stand-in for the core system (outside this program): raised when the rules of a request cannot be evaluated.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * The rules attached to a request could not be evaluated.
 */
public class RuleEvaluationException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public RuleEvaluationException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
