package za.co.garvevan.common.exceptions.businessexceptions;

/**
 * Raised when amounts in different currencies are combined.
 */
public class NonMatchedCurrencyException extends Exception {

	private static final long serialVersionUID = 1L;

	public NonMatchedCurrencyException(String message) {
		super(message);
	}
}
