// Stand-in for the core system (outside this program): raised when a value object cannot be turned into its domain object.
package za.co.garvevan.agreement.common.exceptions;

import za.co.garvevan.exceptions.application.CreateChainedException;

/**
 * A value object that could not be turned into its domain object: the domain object could not be created.
 */
public class VOtoDOConversionException extends CreateChainedException {

	private static final long serialVersionUID = 1L;

	public VOtoDOConversionException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
