package za.co.garvevan.interfaces.agreements;

/**
 * Kinds of FAIS supervision, with the supervision type oid stored and its name.
 */
public enum SupervisionType {

	NONE(null, "None"),
	DIRECT(Long.valueOf(1L), "Direct"),
	ONGOING(Long.valueOf(2L), "Ongoing"),
	DISCRETIONARY(Long.valueOf(3L), "Discretionary");

	private final Long supervisionoid;
	private final String type;

	private SupervisionType(Long supervisionoid, String type) {
		this.supervisionoid = supervisionoid;
		this.type = type;
	}

	public Long getSupervisionoid() {
		return supervisionoid;
	}

	public String getType() {
		return type;
	}
}
