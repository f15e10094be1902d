package za.co.garvevan.dto.party.bankingdetail.type;

/**
 * The action asked of the banking details service; the type name is the text sent in the request.
 */
public enum ActionType {
	ADD("ADD"),
	VIEW("VIEW"),
	VALIDATE("VALIDATE");

	private final String typeName;

	private ActionType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
