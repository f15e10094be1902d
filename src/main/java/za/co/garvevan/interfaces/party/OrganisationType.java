package za.co.garvevan.interfaces.party;

import za.co.garvevan.srs.type.SRSType;

/**
 * Types of organisation in the hierarchy, by type oid.
 */
public enum OrganisationType {

	COMPANY(SRSType.COMPANY, "Company"),
	BRANCH(SRSType.BRANCH, "Branch"),
	UNIT(SRSType.UNIT, "Unit");

	private final long type;
	private final String desc;

	private OrganisationType(long type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public long getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The organisation type with the given type oid, or null when there is none.
	 */
	public static OrganisationType getOrganisationType(long key) {
		for (OrganisationType value : values()) {
			if (value.type == key) {
				return value;
			}
		}
		return null;
	}
}
