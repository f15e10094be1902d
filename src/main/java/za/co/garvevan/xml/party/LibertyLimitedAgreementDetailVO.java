/*
 * Carries only the numeric oid of the agreement linked from a role link, bound by JAXB straight
 * from the field.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The agreement a role is linked to, by oid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyLimitedAgreementDetailVO", propOrder = {"agreementOID"})
public class LibertyLimitedAgreementDetailVO {

	// This is a primitive long, so an absent AgreementOID unmarshals as 0 and a value is always
	// written on output.
	@XmlElement(name = "AgreementOID")
	private long agreementOID;

	public long getAgreementOID() {
		return agreementOID;
	}

	public void setAgreementOID(long agreementOID) {
		this.agreementOID = agreementOID;
	}
}
