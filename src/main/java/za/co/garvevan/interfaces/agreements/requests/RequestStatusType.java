package za.co.garvevan.interfaces.agreements.requests;

/**
 * Statuses of a request: the spec id the core stores, the status name the core (PSD) uses, and a
 * description.
 */
public enum RequestStatusType {

	REQUIRES_AUTHORISATION(1, "Requires Authorisation", "Requires Authorisation"),
	EXECUTED(2, "Executed", "Executed"),
	DECLINED(3, "Declined", "Declined");

	private final long specId;
	private final String psdDescription;
	private final String description;

	private RequestStatusType(long specId, String psdDescription, String description) {
		this.specId = specId;
		this.psdDescription = psdDescription;
		this.description = description;
	}

	public long getSpecId() {
		return specId;
	}

	public String getPsdDescription() {
		return psdDescription;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The status whose core name is the given one, ignoring case, or null when there is none.
	 */
	public static RequestStatusType getRequestStatusTypeForPsdDescription(String key) {
		for (RequestStatusType value : values()) {
			if (value.psdDescription.equalsIgnoreCase(key)) {
				return value;
			}
		}
		return null;
	}
}
