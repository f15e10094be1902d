package za.co.garvevan.interfaces.rating.difffactor;

/**
 * Advisor quality groups, with the rating id stored and a description.
 */
public enum AQCGroup {

	AVERAGE(2, "Average");

	private final long ratingID;
	private final String desc;

	private AQCGroup(long ratingID, String desc) {
		this.ratingID = ratingID;
		this.desc = desc;
	}

	public long getRatingID() {
		return ratingID;
	}

	public String getDesc() {
		return desc;
	}
}
