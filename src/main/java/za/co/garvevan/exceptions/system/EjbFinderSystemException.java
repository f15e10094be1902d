package za.co.garvevan.exceptions.system;

import za.co.garvevan.exceptions.SystemException;

/**
 * System failure of an EJB finder: the entity looked for could not be read.
 */
public class EjbFinderSystemException extends SystemException {

	private static final long serialVersionUID = 1L;

	public EjbFinderSystemException(String message, int code, int severity) {
		super(message, code, severity);
	}

	public EjbFinderSystemException(String message, int code, int severity, Throwable cause) {
		super(message, code, severity, cause);
	}
}
