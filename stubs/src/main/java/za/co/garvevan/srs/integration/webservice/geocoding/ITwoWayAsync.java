// Stand-in for the client classes of the outside geocoding web service: its port.
package za.co.garvevan.srs.integration.webservice.geocoding;

/**
 * The operation of the geocoding service.
 */
public interface ITwoWayAsync {

	GetLocationResponse geocodingOperation(GetLocation request);
}
