/*
 * Identifies the party at the other end of a role link by a numeric oid and a string id, both
 * bound through JAXB field access.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The party on the other side of a role, by oid and UACF id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyLimitedPartyDetailVO", propOrder = {"partyOID", "partyUACFID"})
public class LibertyLimitedPartyDetailVO {

	// A missing PartyOID reads as 0. A missing PartyUACFID stays null and is then left out when
	// marshalled.
	@XmlElement(name = "PartyOID")
	private long partyOID;
	@XmlElement(name = "PartyUACFID")
	private String partyUACFID;

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public String getPartyUACFID() {
		return partyUACFID;
	}

	public void setPartyUACFID(String partyUACFID) {
		this.partyUACFID = partyUACFID;
	}
}
