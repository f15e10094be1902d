package za.co.garvevan.dto.party.contactdetail.type;

/**
 * The electronic type of a contact point; the type id is the value stored on its electronic type.
 */
public enum ElectronicType {
	TELEPHONE(1, "Telephone"),
	FAX(2, "Fax"),
	EMAIL_ADDRESS(3, "Email"),
	LINKED_IN(4, "LinkedIn");

	private final int typeID;
	private final String typeName;

	private ElectronicType(int typeID, String typeName) {
		this.typeID = typeID;
		this.typeName = typeName;
	}

	public int getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The electronic type with the given type id, or null when none has it.
	 */
	public static ElectronicType getElectronicType(int typeID) {
		for (ElectronicType type : values()) {
			if (type.typeID == typeID) {
				return type;
			}
		}
		return null;
	}
}
