/*
 * Plain holder, not a JPA entity, joining an agreement number to the ID of its party, the kind of
 * that ID, and a FAIS licence number.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: an agreement with the ID of its party and the FAIS licence number.
 */
public class PartyAgmtIdAndFAISNumberFLO {
	/**
	 * The agreement number is a Long, so a row without one keeps null rather than 0.
	 */
	private Long agmtNumber;
	private String partyID;
	/**
	 * This kind is held as text alongside partyID, and nothing here checks that the two agree.
	 */
	private String partyIDType;
	private String faisLicenceNumber;

	public Long getAgmtNumber() {
		return agmtNumber;
	}

	public void setAgmtNumber(Long agmtNumber) {
		this.agmtNumber = agmtNumber;
	}

	public String getPartyID() {
		return partyID;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getPartyIDType() {
		return partyIDType;
	}

	public void setPartyIDType(String partyIDType) {
		this.partyIDType = partyIDType;
	}

	public String getFaisLicenceNumber() {
		return faisLicenceNumber;
	}

	public void setFaisLicenceNumber(String faisLicenceNumber) {
		this.faisLicenceNumber = faisLicenceNumber;
	}
}
