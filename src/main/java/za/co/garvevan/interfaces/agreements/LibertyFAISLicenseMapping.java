package za.co.garvevan.interfaces.agreements;

/**
 * The FAIS licences the company itself holds, with their licence numbers and the oid of the
 * organisation party that holds each.
 */
public enum LibertyFAISLicenseMapping {

	LIBERTY("1000", 2L);

	private final String licenceNumber;
	private final long partyOID;

	private LibertyFAISLicenseMapping(String licenceNumber, long partyOID) {
		this.licenceNumber = licenceNumber;
		this.partyOID = partyOID;
	}

	public String getLicenceNumber() {
		return licenceNumber;
	}

	public long getPartyOID() {
		return partyOID;
	}
}
