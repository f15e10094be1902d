package za.co.garvevan.interfaces.party;

/**
 * Statuses of a party (and of its FAIS licence): the code stored, the description shown and the
 * name the Astute feed uses.
 */
public enum PartyStatusType {

	ACTIVE((short) 1, "Active", "Authorised"),
	SUSPENDED((short) 2, "Suspended", "Suspended"),
	PENDING_TERMINATION((short) 3, "Pending Termination", "Pending Termination"),
	PENDING_FSB_UPDATE((short) 4, "Pending FSB Update", "Pending FSB Update"),
	AUTHORIZED((short) 5, "Authorized", "Authorized");

	private final short statusCode;
	private final String description;
	private final String astuteName;

	private PartyStatusType(short statusCode, String description, String astuteName) {
		this.statusCode = statusCode;
		this.description = description;
		this.astuteName = astuteName;
	}

	public short getStatusCode() {
		return statusCode;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The status with the given code, or null when there is none.
	 */
	public static PartyStatusType getStatusWithCode(short key) {
		for (PartyStatusType value : values()) {
			if (value.statusCode == key) {
				return value;
			}
		}
		return null;
	}

	/**
	 * The description of the status with the given code, or null when there is none.
	 */
	public static String getPartyStatusWithCode(short statusCode) {
		PartyStatusType status = getStatusWithCode(statusCode);
		return status == null ? null : status.description;
	}

	/**
	 * The status the Astute feed names so, ignoring case, or null when the name is not mapped.
	 */
	public static PartyStatusType getStatusWithAStuteName(String key) {
		for (PartyStatusType value : values()) {
			if (value.astuteName.equalsIgnoreCase(key)) {
				return value;
			}
		}
		return null;
	}
}
