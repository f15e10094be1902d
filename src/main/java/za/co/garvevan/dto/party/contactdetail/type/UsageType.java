package za.co.garvevan.dto.party.contactdetail.type;

import za.co.garvevan.srs.type.SRSType;

/**
 * The usage of a contact preference; the type id (an SRSType) is the one stored on the contact preference.
 */
public enum UsageType {
	BUSINESS(SRSType.BUSINESS, "Business"),
	HOME(SRSType.HOME, "Home"),
	SECURE(SRSType.SECURE, "Secure");

	private final long typeID;
	private final String typeName;

	private UsageType(long typeID, String typeName) {
		this.typeID = typeID;
		this.typeName = typeName;
	}

	public long getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The usage with the given type id, or null when none has it.
	 */
	public static UsageType getUsageType(long typeID) {
		for (UsageType type : values()) {
			if (type.typeID == typeID) {
				return type;
			}
		}
		return null;
	}
}
