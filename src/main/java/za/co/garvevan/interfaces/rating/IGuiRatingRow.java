package za.co.garvevan.interfaces.rating;

/**
 * A row of an MI rating table as the rating screens show and maintain it.
 */
public interface IGuiRatingRow {

	/** The table the row belongs to. */
	MIRatingTableColumnLayoutType getTableType();
}
