/*
 * Holds an agreement number, a party's OID and the party's name as a mutable serializable holder
 * that is exposed through IPartyNameAgreementFLO.
 */
package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;

/**
 * The name of the party of an agreement.
 */
public class PartyNameAgreementFLO implements IPartyNameAgreementFLO, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both numbers are boxed Longs, so either reads as null when unset.
	 */
	private Long agreementNr;
	private Long partyOid;
	private String name;

	public Long getAgreementNr() {
		return agreementNr;
	}

	public void setAgreementNr(Long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
