// Stand-in for the client classes of the outside geocoding web service: its answer.
package za.co.garvevan.srs.integration.webservice.geocoding;

import javax.xml.bind.JAXBElement;

/**
 * The position found for an address, and whether only part of the address was matched.
 */
public class GetLocationResponse {

	private JAXBElement<Boolean> partialMatch;
	private Double longitude;
	private Double latitude;

	public JAXBElement<Boolean> getPartialMatch() {
		return partialMatch;
	}

	public void setPartialMatch(JAXBElement<Boolean> partialMatch) {
		this.partialMatch = partialMatch;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
}
