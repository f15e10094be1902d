package za.co.garvevan.interfaces.broadcast;

/**
 * What a fit and proper broadcast was scheduled for, besides the party: the name stored with the
 * schedule.
 */
public enum BroadcastSecondaryType {

	AGREEMENT("AGREEMENT"),
	PRODUCT("PRODUCT");

	private final String name;

	private BroadcastSecondaryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The type stored under the given name, ignoring case, or null when there is none.
	 */
	public static BroadcastSecondaryType getTypeForName(String key) {
		for (BroadcastSecondaryType value : values()) {
			if (value.name.equalsIgnoreCase(key)) {
				return value;
			}
		}
		return null;
	}
}
