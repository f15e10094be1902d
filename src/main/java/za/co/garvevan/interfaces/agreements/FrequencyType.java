package za.co.garvevan.interfaces.agreements;

/**
 * Payment frequencies, by the frequency type oid of the core's schedules.
 */
public enum FrequencyType {

	DAILY(1101, "Daily"),
	WEEKLY(1102, "Weekly"),
	MONTHLY(1103, "Monthly");

	private final int oid;
	private final String description;

	private FrequencyType(int oid, String description) {
		this.oid = oid;
		this.description = description;
	}

	public int getOid() {
		return oid;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The frequency with the given type oid, or null when there is none.
	 */
	public static FrequencyType getFrequencyType(int key) {
		for (FrequencyType value : values()) {
			if (value.oid == key) {
				return value;
			}
		}
		return null;
	}
}
