/*
 * Maps the telephone number element of a contact point as separate parts (country code, area code,
 * local number and extension) plus its kind and a mobile flag; nothing here joins the parts into
 * one dialable number.
 */
package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Telephone number part of a contact point.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyTelephoneNumberVO", propOrder = {"areaCode", "countryPhoneCode", "electronicType", "extension", "localNumber", "mobile"})
public class LibertyTelephoneNumberVO {

	// Codes and numbers are Strings so leading zeros stay: area code 011 reads back as 011, where
	// a number type would give 11.
	@XmlElement(name = "AreaCode")
	private String areaCode;
	@XmlElement(name = "CountryPhoneCode")
	private String countryPhoneCode;
	@XmlElement(name = "ElectronicType")
	private LibertyEnumeration electronicType;
	@XmlElement(name = "Extension")
	private String extension;
	@XmlElement(name = "LocalNumber")
	private String localNumber;
	// Boolean, so an absent Mobile element reads as null; callers that unbox isMobile() must check
	// for null.
	@XmlElement(name = "Mobile")
	private Boolean mobile;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCountryPhoneCode() {
		return countryPhoneCode;
	}

	public void setCountryPhoneCode(String countryPhoneCode) {
		this.countryPhoneCode = countryPhoneCode;
	}

	public LibertyEnumeration getElectronicType() {
		return electronicType;
	}

	public void setElectronicType(LibertyEnumeration electronicType) {
		this.electronicType = electronicType;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getLocalNumber() {
		return localNumber;
	}

	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}

	public Boolean isMobile() {
		return mobile;
	}

	public void setMobile(Boolean mobile) {
		this.mobile = mobile;
	}
}
