package za.co.garvevan.interfaces.agreements;

/**
 * The generated parts of a consultant code (the middle six and last four digits), with the type
 * oid of the external reference they are issued from.
 */
public enum ConsCodeType {

	BROKER_MID_SIX(4001L, "Broker Mid Six"),
	BROKER_LAST_FOUR(4002L, "Broker Last Four");

	private final long oid;
	private final String description;

	private ConsCodeType(long oid, String description) {
		this.oid = oid;
		this.description = description;
	}

	public long getOid() {
		return oid;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The middle-six type for agreements of the given kind, or null when their codes are not generated.
	 */
	public static ConsCodeType getMidSixTypeForAgreementKind(AgreementKindType agreementKind) {
		return agreementKind != null && AgreementKindType.isAutoGenConsCodeEnabled(agreementKind.getKind()) ? BROKER_MID_SIX : null;
	}

	/**
	 * The last-four type for agreements of the given kind, or null when their codes are not generated.
	 */
	public static ConsCodeType getLastFourTypeForAgreementKind(AgreementKindType agreementKind) {
		return agreementKind != null && AgreementKindType.isAutoGenConsCodeEnabled(agreementKind.getKind()) ? BROKER_LAST_FOUR : null;
	}
}
