package za.co.garvevan.persistence.party.entity.fastlane;

import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;

/**
 * Read-only row: an agreement with a party linked to it (its party, or the hierarchy node it is
 * homed at) and that party's name.
 */
public class SimpleAgreementHomeFLO implements ISimpleAgreementHomeFLO {
	private long agreementNumber;
	private long partyOID;
	private String name;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
