// Stand-in for the core system (outside this program): raised when no account entry or balance exists for a reference.
package za.co.garvevan.account.exception;

import za.co.garvevan.exceptions.ApplicationException;

/**
 * No account entry (or balance) exists for the account reference given.
 */
public class AccountEntryNotFoundException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public AccountEntryNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
