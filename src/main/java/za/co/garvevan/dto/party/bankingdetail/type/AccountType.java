package za.co.garvevan.dto.party.bankingdetail.type;

/**
 * Bank account types; the type name is the text the banking details service uses.
 */
public enum AccountType {
	CURRENT("Current"),
	SAVINGS("Savings"),
	TRANSMISSION("Transmission"),
	BOND("Bond");

	private final String typeName;

	private AccountType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
