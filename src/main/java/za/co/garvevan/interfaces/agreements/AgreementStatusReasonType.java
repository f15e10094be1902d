package za.co.garvevan.interfaces.agreements;

/**
 * Reasons for an agreement's status, as stored in its status reason property.
 */
public enum AgreementStatusReasonType {

	RETIRED_ACTIVE("Retired Active"),
	S_REFERENCED("S Referenced"),
	FAILED_KROLL_CHECK("Failed Kroll Check"),
	DEBARRED("Debarred");

	private final String description;

	private AgreementStatusReasonType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
