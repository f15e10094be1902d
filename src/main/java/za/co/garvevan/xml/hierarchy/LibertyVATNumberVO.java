/*
 * Binds a VAT registration's country code and tax status, both as LibertyEnumeration values, in
 * that element order. Both fields are null until they are set or read from XML, and an unset field
 * is left out on output.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * VAT registration part of a party registration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyVATNumberVO", propOrder = {"countryCode", "taxStatus"})
public class LibertyVATNumberVO {

	@XmlElement(name = "CountryCode")
	private LibertyEnumeration countryCode;
	@XmlElement(name = "TaxStatus")
	private LibertyEnumeration taxStatus;

	public LibertyEnumeration getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(LibertyEnumeration countryCode) {
		this.countryCode = countryCode;
	}

	public LibertyEnumeration getTaxStatus() {
		return taxStatus;
	}

	public void setTaxStatus(LibertyEnumeration taxStatus) {
		this.taxStatus = taxStatus;
	}
}
