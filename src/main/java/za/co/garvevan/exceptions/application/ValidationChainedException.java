package za.co.garvevan.exceptions.application;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * Chained application exception: Raised when an object fails validation.
 */
public class ValidationChainedException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public ValidationChainedException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
