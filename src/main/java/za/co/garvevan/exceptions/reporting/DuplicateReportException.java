package za.co.garvevan.exceptions.reporting;

/**
 * Raised when a report was already submitted for the dates asked for.
 */
public class DuplicateReportException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateReportException(String message) {
		super(message);
	}
}
