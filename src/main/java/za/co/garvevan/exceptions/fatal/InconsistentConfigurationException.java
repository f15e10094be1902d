package za.co.garvevan.exceptions.fatal;

/**
 * Unchecked failure caused by configuration that does not fit the code (missing kinds, classes, specs).
 */
public class InconsistentConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InconsistentConfigurationException(String message) {
		super(message);
	}

	public InconsistentConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
