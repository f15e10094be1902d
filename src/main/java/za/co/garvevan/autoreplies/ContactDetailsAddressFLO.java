/*
 * Holds the parts of one address as plain strings, from box, unit, floor and building down to
 * street, sub-region, city, region, postal code and country code. Each getter returns the field
 * exactly as its setter stored it, with no checks, trimming or defaults, so any part may be null
 * until it is set.
 */
package za.co.garvevan.autoreplies;

/**
 * Read-only row of a postal or physical address of a party.
 */
public class ContactDetailsAddressFLO {

	/**
	 * All parts, numbers included, are kept as text, so a value such as a unit or house number
	 * keeps leading zeros or letters just as it was set.
	 */
	private String boxNumber;
	private String unitNumber;
	private String floorNumber;
	private String buildingName;
	private String houseNumber;
	private String street;
	private String subRegion;
	private String city;
	private String region;
	private String postalCode;
	/**
	 * Stored as given; no format or length of the code is checked here.
	 */
	private String countryCode;

	public String getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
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

	public String getSubRegion() {
		return subRegion;
	}

	public void setSubRegion(String subRegion) {
		this.subRegion = subRegion;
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
