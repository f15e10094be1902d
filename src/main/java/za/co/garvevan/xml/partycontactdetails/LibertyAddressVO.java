/*
 * Maps one address element of the contact details document to Java fields and back. JAXB reads and
 * writes the fields directly, so the getters and setters serve only the program's own code and
 * check nothing. The propOrder list fixes the order of the child elements when written and must
 * name each mapped field, so renaming a field means changing that list too. Absent elements leave
 * their field null, and null fields are left out when written.
 */
package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Address part of a contact point, with its physical or postal part.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyAddressVO", propOrder = {"addressLine", "city", "country", "postalCode", "region", "subregion", "physicalAddressVO", "postalAddressVO"})
public class LibertyAddressVO {

	@XmlElement(name = "AddressLine")
	private String addressLine;
	@XmlElement(name = "City")
	private String city;
	@XmlElement(name = "Country")
	private String country;
	@XmlElement(name = "PostalCode")
	private String postalCode;
	@XmlElement(name = "Region")
	private String region;
	@XmlElement(name = "Subregion")
	private String subregion;
	// The physical and postal parts are not exclusive here: both, one or neither may be set, and
	// each is null when its element is absent.
	@XmlElement(name = "PhysicalAddressVO")
	private LibertyPhysicalAddressVO physicalAddressVO;
	@XmlElement(name = "PostalAddressVO")
	private LibertyPostalAddressVO postalAddressVO;

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSubregion() {
		return subregion;
	}

	public void setSubregion(String subregion) {
		this.subregion = subregion;
	}

	public LibertyPhysicalAddressVO getPhysicalAddressVO() {
		return physicalAddressVO;
	}

	public void setPhysicalAddressVO(LibertyPhysicalAddressVO physicalAddressVO) {
		this.physicalAddressVO = physicalAddressVO;
	}

	public LibertyPostalAddressVO getPostalAddressVO() {
		return postalAddressVO;
	}

	public void setPostalAddressVO(LibertyPostalAddressVO postalAddressVO) {
		this.postalAddressVO = postalAddressVO;
	}
}
