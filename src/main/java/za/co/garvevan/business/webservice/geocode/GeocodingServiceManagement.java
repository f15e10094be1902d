/*
 * Builds a geocoding web-service request from a physical address, sends it through the generated
 * client, logs the returned coordinates and gives back a response DTO. The street name is required
 * and trimmed, the house number is sent only when it is all digits, and the postal code goes
 * through as given. Any runtime failure, including a rejected address, is logged and rethrown as
 * CommunicationException. A CommunicationException that is already thrown passes through
 * unchanged.
 */
package za.co.garvevan.business.webservice.geocode;

import java.io.Serializable;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.services.GeocodeResponseDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.srs.integration.webservice.geocoding.GeocodeBizTalkServiceInstance;
import za.co.garvevan.srs.integration.webservice.geocoding.GetLocation;
import za.co.garvevan.srs.integration.webservice.geocoding.GetLocationResponse;
import za.co.garvevan.srs.integration.webservice.geocoding.ObjectFactory;

@Stateless
public class GeocodingServiceManagement implements IGeocodingServiceManagement, Serializable {

	private static final long serialVersionUID = 8579743548407057823L;

	/**
	 * Cached result of the developer-marker lookup; null means isDevelopmentPc() has not run yet
	 * on this instance.
	 */
	private Boolean isDevelopmentPc;

	Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Calls the service with an empty address, so it fails the street-name check; the resulting
	 * CommunicationException is unchecked and is not caught by this catch.
	 */
	public static void main(String[] args){
		PhysicalAddressDTO address = new PhysicalAddressDTO();
		try {
			new GeocodingServiceManagement().retrieveGeoLocation(address);
		} catch (DataNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public GeocodeResponseDTO retrieveGeoLocation(PhysicalAddressDTO address) throws DataNotFoundException {

		long start = System.currentTimeMillis();
		try {
			GeocodeBizTalkServiceInstance service = new GeocodeBizTalkServiceInstance();
			GetLocation requestObject = new GetLocation();
			ObjectFactory objectFactory = new ObjectFactory();
			requestObject.setConsumingSystem("SRS");

			// A null, empty or blank street name fails before any remote call; the
			// IllegalArgumentException is caught below and turned into CommunicationException.
			if(address.getStreetName()==null || address.getStreetName().trim().length()==0)throw new IllegalArgumentException("Street name is required");
			requestObject.setStreetName(objectFactory.createGetLocationStreetName(address.getStreetName().trim()));			

			if(address.getHouseNumber()!=null && address.getHouseNumber().trim().length()>0){
				String houseNr = address.getHouseNumber().trim();
				// The house number is sent only when it is all digits, so "12" is sent as 12 and
				// "12A" is left out. A digit run too large for an int, such as "99999999999",
				// makes Integer.valueOf throw, which ends as CommunicationException.
				if(houseNr.matches("\\d+")){
					requestObject.setHouseNumber(Integer.valueOf(houseNr));
				}
			}
			
			// The postal code is neither trimmed nor checked, so a null value goes to the factory
			// as is.
			requestObject.setPostalCode(objectFactory.createGetLocationPostalCode(address.getPostCode()));

			GetLocationResponse response = service.getWSHttpBindingITwoWayAsync().geocodingOperation(requestObject);

			
			
			if(logger.isDebugEnabled()) logger.debug("Call complete");
			
			// partialMatch is logged as true when the element is not nil; a null longitude or
			// latitude makes toString throw and ends in the RuntimeException branch.
			logger.info("Response partialMatch" + !response.getPartialMatch().isNil() + " longitude=" + response.getLongitude().toString() + " ,latitude=" + response.getLatitude().toString());
			
			GeocodeResponseDTO responseObj = new GeocodeResponseDTO();
			return responseObj;
			
		} catch (CommunicationException e) {
			throw e;
		} catch (RuntimeException e) {
			logger.error("Unexpected error while using SBI document web service.",e);
			throw new CommunicationException("Unexpected error while using SBI document web service.");
		}
	}


	/**
	 * The result is cached after the first check, so the classpath lookup for the marker resource
	 * runs once per instance.
	 */
	private boolean isDevelopmentPc() {
		if (isDevelopmentPc == null) {
			isDevelopmentPc = GeocodingServiceManagement.class.getClassLoader().getResource("META-INF/developer.pc") != null;
		}
		return isDevelopmentPc;
	}

}
