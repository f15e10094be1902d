/*
 * A plain bean holding one party oid and one agreement number, each set and read through its own
 * setter and getter.
 */
package za.co.garvevan.persistence.flows;

import za.co.garvevan.interfaces.party.IPartyOIDFLO;

/**
 * Read-only row: a party and one of its agreements.
 */
public class PartyOIDAndAgreementNumberFLO implements IPartyOIDFLO {
	private long partyOID;
	/**
	 * Boxed, unlike the party oid, so a row without an agreement number holds null.
	 */
	private Long agreementNumber;

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
}
