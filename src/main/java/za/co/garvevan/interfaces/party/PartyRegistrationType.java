package za.co.garvevan.interfaces.party;

import za.co.garvevan.srs.type.SRSType;

/**
 * Party registrations that identify a party: the type oid and the ID type the Astute feed uses.
 */
public enum PartyRegistrationType {

	ID_NUMBER(SRSType.IDENTITYCARD, "ID"),
	PASSPORT(SRSType.PASSPORT, "Passport"),
	COMPANY_REGISTRATION(SRSType.COMPANYREGISTRATION, "RegNo"),
	VAT(1041L, "VAT");

	private final long type;
	private final String astuteName;

	private PartyRegistrationType(long type, String astuteName) {
		this.type = type;
		this.astuteName = astuteName;
	}

	public long getType() {
		return type;
	}

	public String getAstuteName() {
		return astuteName;
	}

	/**
	 * The registration type of the given Astute ID type, ignoring case, or null when there is none.
	 */
	public static PartyRegistrationType getType(String key) {
		for (PartyRegistrationType value : values()) {
			if (value.astuteName.equalsIgnoreCase(key)) {
				return value;
			}
		}
		return null;
	}
}
