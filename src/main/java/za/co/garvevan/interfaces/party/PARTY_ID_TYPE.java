package za.co.garvevan.interfaces.party;

import za.co.garvevan.srs.type.SRSType;

/**
 * The kind of identification number a person has, by the type oid of the national registration.
 */
public enum PARTY_ID_TYPE {

	ID(SRSType.IDENTITYCARD, "ID"),
	PASSPORT(SRSType.PASSPORT, "Passport");

	private final long key;
	private final String description;

	private PARTY_ID_TYPE(long key, String description) {
		this.key = key;
		this.description = description;
	}

	public long getKey() {
		return key;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The kind for the given registration type oid. IllegalArgumentException when there is none.
	 */
	public static PARTY_ID_TYPE getTypeUsingKey(int key) {
		for (PARTY_ID_TYPE value : values()) {
			if (value.key == key) {
				return value;
			}
		}
		throw new IllegalArgumentException("No identification type for registration type " + key);
	}
}
