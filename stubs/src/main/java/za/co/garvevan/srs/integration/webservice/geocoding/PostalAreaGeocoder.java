// Stand-in for the outside geocoding web service: locates an address by its postal area, on this machine.
package za.co.garvevan.srs.integration.webservice.geocoding;

import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;

/**
 * Locates an address at the centre of its postal area, from a table of postal codes it holds.
 * Streets and house numbers are not in the table, so an address that names them is only a partial
 * match; an address whose postal code is not in the table is refused as the service refuses an
 * address it cannot place.
 */
public class PostalAreaGeocoder implements ITwoWayAsync {

	private static final Logger logger = Logger.getLogger(PostalAreaGeocoder.class);

	/** Postal code: latitude and longitude (degrees) of the centre of its area. */
	private static final Map<String, double[]> POSTAL_AREAS = Map.of(
			"0002", new double[] { -25.7479, 28.2293 }, // Pretoria
			"2001", new double[] { -26.2041, 28.0473 }, // Johannesburg
			"2194", new double[] { -26.0936, 28.0064 }, // Randburg
			"2196", new double[] { -26.1076, 28.0567 }, // Sandton
			"4001", new double[] { -29.8587, 31.0218 }, // Durban
			"6001", new double[] { -33.9608, 25.6022 }, // Gqeberha
			"8001", new double[] { -33.9249, 18.4241 }, // Cape Town
			"9301", new double[] { -29.0852, 26.1596 }); // Bloemfontein

	private final ObjectFactory objectFactory = new ObjectFactory();

	@Override
	public GetLocationResponse geocodingOperation(GetLocation request) {
		String postalCode = value(request.getPostalCode());
		double[] position = postalCode == null ? null : POSTAL_AREAS.get(postalCode.trim());
		if (position == null) {
			throw new WebServiceException("Cannot locate postal code '" + postalCode + "' for " + request.getConsumingSystem());
		}
		boolean partial = value(request.getStreetName()) != null || request.getHouseNumber() != null;
		GetLocationResponse response = new GetLocationResponse();
		response.setLatitude(position[0]);
		response.setLongitude(position[1]);
		response.setPartialMatch(objectFactory.createGetLocationResponsePartialMatch(partial));
		logger.debug("Located postal code " + postalCode + " for " + request.getConsumingSystem() + (partial ? " (street not placed)" : ""));
		return response;
	}

	private static String value(JAXBElement<String> element) {
		return element == null || element.isNil() ? null : element.getValue();
	}
}
