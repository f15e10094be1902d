/*
 * Holds the location parts of a physical address as plain strings bound by field access, written
 * in the order BuildingName, FloorNumber, HouseNumber, Street, UnitNumber. Because the numbers are
 * held as strings, a value such as 12A passes through unchanged where a numeric type would reject
 * it, and an unset field yields no element.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Physical part of an address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPhysicalAddressVO", propOrder = {"buildingName", "floorNumber", "houseNumber", "street", "unitNumber"})
public class LibertyPhysicalAddressVO {

	@XmlElement(name = "BuildingName")
	private String buildingName;
	// The floor is text, so no range or numeric check is applied to it when reading or writing.
	@XmlElement(name = "FloorNumber")
	private String floorNumber;
	@XmlElement(name = "HouseNumber")
	private String houseNumber;
	@XmlElement(name = "Street")
	private String street;
	@XmlElement(name = "UnitNumber")
	private String unitNumber;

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

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}
}
