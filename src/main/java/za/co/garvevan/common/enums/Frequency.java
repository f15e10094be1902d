package za.co.garvevan.common.enums;

/**
 * Frequencies of the core's payment schedulers, by type oid.
 */
public enum Frequency {

	DAILY(1101),
	WEEKLY(1102),
	MONTHLY(1103);

	private final int oid;

	private Frequency(int oid) {
		this.oid = oid;
	}

	public int getOid() {
		return oid;
	}
}
