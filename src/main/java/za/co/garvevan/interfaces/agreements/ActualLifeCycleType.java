package za.co.garvevan.interfaces.agreements;

/**
 * Life cycles of the core's actuals, by the name the product spec (PSD) gives them.
 */
public enum ActualLifeCycleType {

	AGREEMENT("AgreementLifecycle"),
	REQUEST("RequestLifecycle");

	private final String psdId;

	private ActualLifeCycleType(String psdId) {
		this.psdId = psdId;
	}

	public String getPsdId() {
		return psdId;
	}
}
