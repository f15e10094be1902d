// Stand-in for the core system (outside this program): raised when an actual would hold more roles or components of a kind than its specification allows.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * An actual would exceed the number of roles or components of one kind that its specification allows.
 */
public class CardinalityViolationException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public CardinalityViolationException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
