package za.co.garvevan.interfaces.agreements;

/**
 * Kinds of agreement components, with the kind the core stores: the product kind of the components
 * in the list of the kind.
 */
public enum ComponentKindType {

	DEDUCTIONSCOMPONENT(52, "Deductions Component"),
	EARNINGSCOMPONENT(53, "Earnings Component"),
	PROVIDENTFUNDVALUESCOMPONENT(54, "Provident Fund Values Component"),
	SECRETARIALALLOWANCECOMPONENT(44, "Secretarial Allowance Component");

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
