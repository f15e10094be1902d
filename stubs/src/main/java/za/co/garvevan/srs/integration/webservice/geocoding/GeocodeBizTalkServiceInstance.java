// Stand-in for the client of the outside geocoding web service: answers on this machine from a table of postal areas.
package za.co.garvevan.srs.integration.webservice.geocoding;

/**
 * The geocoding service; its port is {@link PostalAreaGeocoder}, which calls no other machine.
 */
public class GeocodeBizTalkServiceInstance {

	private final ITwoWayAsync port = new PostalAreaGeocoder();

	public ITwoWayAsync getWSHttpBindingITwoWayAsync() {
		return port;
	}
}
