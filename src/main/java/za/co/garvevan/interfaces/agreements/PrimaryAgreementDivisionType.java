package za.co.garvevan.interfaces.agreements;

/**
 * Divisions in which a party has one primary agreement.
 */
public enum PrimaryAgreementDivisionType {

	BROKER(1),
	TIED(2);

	private final int kind;

	private PrimaryAgreementDivisionType(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}
}
