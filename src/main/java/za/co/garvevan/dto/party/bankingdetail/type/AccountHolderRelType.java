package za.co.garvevan.dto.party.bankingdetail.type;

/**
 * How the account holder relates to the party; the id is the one stored on the financial account
 * detail.
 */
public enum AccountHolderRelType {
	OWN(1, "Own"),
	JOINT(2, "Joint"),
	THIRD_PARTY(3, "Third Party");

	private final int id;
	private final String name;

	private AccountHolderRelType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The relation with the given stored id, or null when no relation has that id.
	 */
	public static AccountHolderRelType getNameUsingId(int id) {
		for (AccountHolderRelType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
