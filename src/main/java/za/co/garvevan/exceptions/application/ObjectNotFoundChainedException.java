package za.co.garvevan.exceptions.application;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * Chained application exception: Raised when the object asked for does not exist.
 */
public class ObjectNotFoundChainedException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public ObjectNotFoundChainedException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
