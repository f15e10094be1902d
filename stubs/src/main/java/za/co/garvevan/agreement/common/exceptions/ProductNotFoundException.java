// Stand-in for the core system (outside this program): raised when no product specification exists for an id or kind.
package za.co.garvevan.agreement.common.exceptions;

/**
 * No product specification exists for the id or kind given: a specification that is not found.
 */
public class ProductNotFoundException extends SpecNotFoundException {

	private static final long serialVersionUID = 1L;

	public ProductNotFoundException(String message, int code, int severity) {
		super(message, code, severity);
	}
}
