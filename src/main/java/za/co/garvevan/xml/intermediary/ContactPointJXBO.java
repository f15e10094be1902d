/*
 * Groups a party's business contact points into one element with six children, each an optional
 * nested type, written in the fixed order Email, FaxNumber, CellNumber, Telephone, PostalAddress,
 * PhysicalAddress. Each child is null until it is set or unmarshalled and is then omitted
 * entirely, so a consumer must null-check it before reading its inner fields. The nested classes
 * are anonymous JAXB types, so they exist only inside this element, and all their values are kept
 * as Strings with no parsing or validation.
 */
package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Business contact points: email, fax, cellphone, telephone, postal and physical address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactPointJXBO", propOrder = {"email", "faxNumber", "cellNumber", "telephone", "postalAddress", "physicalAddress"})
public class ContactPointJXBO {

	// The Email element wraps a single Address child rather than holding the text directly.
	@XmlElement(name = "Email")
	private ContactPointJXBO.Email email;
	// Fax, cell and telephone numbers share the same AreaCode and LocalNumber shape but are
	// separate classes, so an instance of one cannot be assigned to another's field.
	@XmlElement(name = "FaxNumber")
	private ContactPointJXBO.FaxNumber faxNumber;
	@XmlElement(name = "CellNumber")
	private ContactPointJXBO.CellNumber cellNumber;
	@XmlElement(name = "Telephone")
	private ContactPointJXBO.Telephone telephone;
	// The postal and physical addresses are independent; setting one neither fills nor clears the
	// other.
	@XmlElement(name = "PostalAddress")
	private ContactPointJXBO.PostalAddress postalAddress;
	@XmlElement(name = "PhysicalAddress")
	private ContactPointJXBO.PhysicalAddress physicalAddress;

	// Returns the stored nested object itself, so changes made to it appear in this contact point
	// the next time it is marshalled.
	public ContactPointJXBO.Email getEmail() {
		return email;
	}

	public void setEmail(ContactPointJXBO.Email email) {
		this.email = email;
	}

	public ContactPointJXBO.FaxNumber getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(ContactPointJXBO.FaxNumber faxNumber) {
		this.faxNumber = faxNumber;
	}

	public ContactPointJXBO.CellNumber getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(ContactPointJXBO.CellNumber cellNumber) {
		this.cellNumber = cellNumber;
	}

	public ContactPointJXBO.Telephone getTelephone() {
		return telephone;
	}

	public void setTelephone(ContactPointJXBO.Telephone telephone) {
		this.telephone = telephone;
	}

	public ContactPointJXBO.PostalAddress getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(ContactPointJXBO.PostalAddress postalAddress) {
		this.postalAddress = postalAddress;
	}

	public ContactPointJXBO.PhysicalAddress getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(ContactPointJXBO.PhysicalAddress physicalAddress) {
		// Passing null removes the PhysicalAddress element from the next marshalled output.
		this.physicalAddress = physicalAddress;
	}

	/**
	 * An email address.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"address"})
	public static class Email {

		// Held as plain text; no format check is applied on read or write.
		@XmlElement(name = "Address")
		private String address;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	/**
	 * A fax number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"areaCode", "localNumber"})
	public static class FaxNumber {

		// The area code is kept as text, so a leading zero survives, which a numeric type would
		// drop.
		@XmlElement(name = "AreaCode")
		private String areaCode;
		@XmlElement(name = "LocalNumber")
		private String localNumber;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getLocalNumber() {
			return localNumber;
		}

		public void setLocalNumber(String localNumber) {
			this.localNumber = localNumber;
		}
	}

	/**
	 * A cellphone number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"areaCode", "localNumber"})
	public static class CellNumber {

		// Same two-part layout as FaxNumber, with the area code written before the local number.
		@XmlElement(name = "AreaCode")
		private String areaCode;
		@XmlElement(name = "LocalNumber")
		private String localNumber;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getLocalNumber() {
			return localNumber;
		}

		public void setLocalNumber(String localNumber) {
			this.localNumber = localNumber;
		}
	}

	/**
	 * A telephone number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"areaCode", "localNumber"})
	public static class Telephone {

		// A fixed-line number in the same AreaCode-then-LocalNumber order.
		@XmlElement(name = "AreaCode")
		private String areaCode;
		@XmlElement(name = "LocalNumber")
		private String localNumber;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getLocalNumber() {
			return localNumber;
		}

		public void setLocalNumber(String localNumber) {
			this.localNumber = localNumber;
		}
	}

	/**
	 * A postal address.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"boxNumber", "suburb", "city", "postalCode"})
	public static class PostalAddress {

		// Written as box number, suburb, city, then postal code. The output order comes from
		// propOrder, so reordering the fields in the class has no effect, but editing propOrder
		// does.
		@XmlElement(name = "BoxNumber")
		private String boxNumber;
		@XmlElement(name = "Suburb")
		private String suburb;
		@XmlElement(name = "City")
		private String city;
		// The postal code is text, so values with leading zeros or letters pass through unchanged.
		@XmlElement(name = "PostalCode")
		private String postalCode;

		public String getBoxNumber() {
			return boxNumber;
		}

		public void setBoxNumber(String boxNumber) {
			this.boxNumber = boxNumber;
		}

		public String getSuburb() {
			return suburb;
		}

		public void setSuburb(String suburb) {
			this.suburb = suburb;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getPostalCode() {
			return postalCode;
		}

		public void setPostalCode(String postalCode) {
			this.postalCode = postalCode;
		}
	}

	/**
	 * A physical address.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"addressline", "unitNumber", "floorNumber", "buildingName", "houseNumber", "street", "suburb", "city", "region", "postalCode", "countryCode"})
	public static class PhysicalAddress {

		// The free-form Addressline is written first, ahead of the structured parts, and both may
		// be present at once; nothing here keeps them consistent.
		@XmlElement(name = "Addressline")
		private String addressline;
		@XmlElement(name = "UnitNumber")
		private String unitNumber;
		@XmlElement(name = "FloorNumber")
		private String floorNumber;
		@XmlElement(name = "BuildingName")
		private String buildingName;
		@XmlElement(name = "HouseNumber")
		private String houseNumber;
		@XmlElement(name = "Street")
		private String street;
		@XmlElement(name = "Suburb")
		private String suburb;
		@XmlElement(name = "City")
		private String city;
		// Region sits between city and postal code in the output order.
		@XmlElement(name = "Region")
		private String region;
		@XmlElement(name = "PostalCode")
		private String postalCode;
		// The country code is plain text here, unlike the enumeration-typed CountryCode in
		// LibertyVATNumberVO, so any string is accepted.
		@XmlElement(name = "CountryCode")
		private String countryCode;

		public String getAddressline() {
			return addressline;
		}

		public void setAddressline(String addressline) {
			this.addressline = addressline;
		}

		public String getUnitNumber() {
			return unitNumber;
		}

		public void setUnitNumber(String unitNumber) {
			this.unitNumber = unitNumber;
		}

		public String getFloorNumber() {
			return floorNumber;
		}

		public void setFloorNumber(String floorNumber) {
			this.floorNumber = floorNumber;
		}

		public String getBuildingName() {
			return buildingName;
		}

		public void setBuildingName(String buildingName) {
			this.buildingName = buildingName;
		}

		public String getHouseNumber() {
			return houseNumber;
		}

		public void setHouseNumber(String houseNumber) {
			this.houseNumber = houseNumber;
		}

		public String getStreet() {
			return street;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public String getSuburb() {
			return suburb;
		}

		public void setSuburb(String suburb) {
			this.suburb = suburb;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getPostalCode() {
			return postalCode;
		}

		public void setPostalCode(String postalCode) {
			this.postalCode = postalCode;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}
	}
}
