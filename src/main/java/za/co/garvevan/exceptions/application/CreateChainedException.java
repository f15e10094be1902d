package za.co.garvevan.exceptions.application;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * Chained application exception: Raised when an object could not be created.
 */
public class CreateChainedException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public CreateChainedException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
