// Stand-in for the core system (outside this program): a rule failure raised unchecked.
package za.co.garvevan.rules.exceptions;

/**
 * A rule failed on the arguments it was given (for example a limit was exceeded).
 */
public class RuleLimitArgumentRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RuleLimitArgumentRuntimeException(String message) {
		super(message);
	}
}
