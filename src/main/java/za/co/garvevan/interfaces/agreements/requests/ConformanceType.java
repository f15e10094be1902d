package za.co.garvevan.interfaces.agreements.requests;

/**
 * Value types a property conforms to, with the kind the core stores.
 */
public enum ConformanceType {

	BOOLEAN(1),
	STRING(2),
	LONG(3),
	DATE(4),
	CURRENCYAMOUNT(5),
	PERCENTAGE(6);

	private final int kind;

	private ConformanceType(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	/**
	 * The conformance type with the given kind, or null when there is none.
	 */
	public static ConformanceType getConformanceTypeForKind(int key) {
		for (ConformanceType value : values()) {
			if (value.kind == key) {
				return value;
			}
		}
		return null;
	}
}
