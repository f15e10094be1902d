// Stand-in for the core system (outside this program): raised for a reference that names no money scheduler.
package za.co.garvevan.ftx.domain.exception;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No money (payment) scheduler exists for the reference given.
 */
public class MoneySchedulerNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public MoneySchedulerNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
