package za.co.garvevan.interfaces.agreements;

/**
 * Kinds of agreement components, with the kind the core stores.
 */
public enum ComponentKindType {

	DEDUCTIONSCOMPONENT(1, "Deductions Component"),
	EARNINGSCOMPONENT(2, "Earnings Component"),
	PROVIDENTFUNDVALUESCOMPONENT(3, "Provident Fund Values Component"),
	SECRETARIALALLOWANCECOMPONENT(4, "Secretarial Allowance Component");

	private final int kind;
	private final String description;

	private ComponentKindType(int kind, String description) {
		this.kind = kind;
		this.description = description;
	}

	public int getKind() {
		return kind;
	}

	public String getDescription() {
		return description;
	}
}
