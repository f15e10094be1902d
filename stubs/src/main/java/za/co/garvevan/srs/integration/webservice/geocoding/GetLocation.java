// Stand-in for the client classes of the outside geocoding web service: its request.
package za.co.garvevan.srs.integration.webservice.geocoding;

import javax.xml.bind.JAXBElement;

/**
 * The address to locate and the system that asks.
 */
public class GetLocation {

	private String consumingSystem;
	private JAXBElement<String> streetName;
	private Integer houseNumber;
	private JAXBElement<String> postalCode;

	public String getConsumingSystem() {
		return consumingSystem;
	}

	public void setConsumingSystem(String consumingSystem) {
		this.consumingSystem = consumingSystem;
	}

	public JAXBElement<String> getStreetName() {
		return streetName;
	}

	public void setStreetName(JAXBElement<String> streetName) {
		this.streetName = streetName;
	}

	public Integer getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(Integer houseNumber) {
		this.houseNumber = houseNumber;
	}

	public JAXBElement<String> getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(JAXBElement<String> postalCode) {
		this.postalCode = postalCode;
	}
}
