// Stand-in for the client classes of the outside SBI document location web service: its port.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

/**
 * The operation of the document location service.
 */
public interface ITwoWayAsync {

	DocLocationResponse docRetrieve(DocLocationRequest request);
}
