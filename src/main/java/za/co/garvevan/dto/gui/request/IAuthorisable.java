package za.co.garvevan.dto.gui.request;

/**
 * A request object that can ask for a second authoriser.
 */
public interface IAuthorisable {

	/**
	 * True when a second authoriser is required; null counts as not required.
	 */
	Boolean getSecondAuthoriserRequired();
}
