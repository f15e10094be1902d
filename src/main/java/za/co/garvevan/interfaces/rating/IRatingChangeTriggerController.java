package za.co.garvevan.interfaces.rating;

/**
 * Runs what must follow a change of a rating table, such as re-broadcasting fit and proper data.
 */
public interface IRatingChangeTriggerController {

	/**
	 * Called with the name of the rating table that changed.
	 */
	void checkTableTriggers(String ratingTableName);
}
