package za.co.garvevan.interfaces.party;

import za.co.garvevan.srs.type.SRSType;

/**
 * Party types: the type oid and the name the screens use.
 */
public enum PartyType {

	PERSON(SRSType.PERSON, "Person"),
	ORGANISATION(SRSType.ORGANISATION, "Organisation");

	private final long type;
	private final String desc;

	private PartyType(long type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public long getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}
}
