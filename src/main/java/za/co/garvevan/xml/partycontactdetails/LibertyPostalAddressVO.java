/*
 * Maps the postal part of an address: a box number and a postal address type held as a
 * LibertyEnumeration.
 */
package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Postal part of an address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPostalAddressVO", propOrder = {"boxNumber", "postalAddressType"})
public class LibertyPostalAddressVO {

	// A String, so leading zeros survive: box 0045 stays 0045.
	@XmlElement(name = "BoxNumber")
	private String boxNumber;
	// A null field is left out, while an enumeration whose value is null is written as an empty
	// element.
	@XmlElement(name = "PostalAddressType")
	private LibertyEnumeration postalAddressType;

	public String getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
	}

	public LibertyEnumeration getPostalAddressType() {
		return postalAddressType;
	}

	public void setPostalAddressType(LibertyEnumeration postalAddressType) {
		this.postalAddressType = postalAddressType;
	}
}
