/*
 * Adds the street-level parts of an address (building, floor, house, unit and street) and its
 * coordinates to AddressDTO. It sets its contact detail type to PHYSICAL_ADDRESS on construction.
 * Equality goes through AddressDTO and then ContactDetailDTO, so the fields of all three levels
 * must match.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;

/**
 * Physical address data, as the business tier passes it between screens, converters and managers.
 */
public class PhysicalAddressDTO extends AddressDTO {
	private static final long serialVersionUID = 1L;
	private String buildingName;
	private String floorNumber;
	private String houseNumber;
	/**
	 * Latitude and longitude are kept as text, so no number format or range is checked here.
	 */
	private String latitude;
	private String longitude;
	private String streetName;
	private String unitNumber;

	/**
	 * A physical address is a contact detail of type PHYSICAL_ADDRESS.
	 */
	public PhysicalAddressDTO() {
		// This only sets the starting type; setType can still change it afterwards, and the type
		// takes part in equals.
		setType(ContactDetailType.PHYSICAL_ADDRESS);
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Runs the AddressDTO comparison, which in turn runs the ContactDetailDTO one.
		if (!super.equals(obj)) {
			return false;
		}
		PhysicalAddressDTO other = (PhysicalAddressDTO) obj;
		// Compares the seven fields this class adds.
		return Objects.equals(buildingName, other.buildingName) && Objects.equals(floorNumber, other.floorNumber) && Objects.equals(houseNumber, other.houseNumber) && Objects.equals(latitude, other.latitude) && Objects.equals(longitude, other.longitude) && Objects.equals(streetName, other.streetName) && Objects.equals(unitNumber, other.unitNumber);
	}

	@Override
	public int hashCode() {
		// Mixes the AddressDTO hash, which already holds the ContactDetailDTO hash, with the seven
		// fields added here.
		return Objects.hash(super.hashCode(), buildingName, floorNumber, houseNumber, latitude, longitude, streetName, unitNumber);
	}
}
