package za.co.garvevan.interfaces.reporting;

/**
 * Kinds of statement sent to intermediaries, with the kind stored for them.
 */
public enum StatementKindType {

	COMMISSION(1, "Commission statement"),
	FE(2, "FE statement"),
	PCR(3, "PCR statement"),
	LOAN(4, "Loan statement");

	private final int kind;
	private final String description;

	private StatementKindType(int kind, String description) {
		this.kind = kind;
		this.description = description;
	}

	public int getKind() {
		return kind;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The statement kind stored under the given number, or null when there is none.
	 */
	public static StatementKindType getStatementKindTypeForKind(int key) {
		for (StatementKindType value : values()) {
			if (value.kind == key) {
				return value;
			}
		}
		return null;
	}
}
