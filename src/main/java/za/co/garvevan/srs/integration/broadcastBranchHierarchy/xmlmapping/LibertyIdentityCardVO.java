/*
 * Maps the identity card part of a party registration to a single CountryCode element holding an
 * enumeration name.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identity card part of a party registration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyIdentityCardVO", propOrder = {"countryCode"})
public class LibertyIdentityCardVO {

	// A null value leaves CountryCode out, giving an empty identity card element.
	@XmlElement(name = "CountryCode")
	private LibertyEnumeration countryCode;

	public LibertyEnumeration getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(LibertyEnumeration countryCode) {
		this.countryCode = countryCode;
	}
}
