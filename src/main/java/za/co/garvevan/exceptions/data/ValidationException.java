/*
 * Checked exception carrying a list of validation messages. Its own message is either the single
 * message or the list joined with ", ", and getErrorMessages returns the list copied in the
 * constructor.
 */
package za.co.garvevan.exceptions.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Raised when input fails validation; carries one message per failed rule.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<String> errorMessages;

	public ValidationException(String message) {
		super(message);
		this.errorMessages = new ArrayList<String>(Collections.singletonList(message));
	}

	public ValidationException(List<String> errorMessages) {
		super(join(errorMessages));
		// The copy keeps later changes to the caller's list out of this exception; a null list
		// throws NullPointerException in join before this line runs.
		this.errorMessages = new ArrayList<String>(errorMessages);
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}

	/**
	 * For example ["a", "b"] gives "a, b", and an empty list gives an empty string.
	 */
	private static String join(List<String> messages) {
		StringBuilder result = new StringBuilder();
		for (String message : messages) {
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(message);
		}
		return result.toString();
	}
}
