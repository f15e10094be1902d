package za.co.garvevan.business.broadcast.aqc;

import javax.ejb.Local;

/**
 * Local view for building and sending the differential factor table broadcast. The XML built here
 * is what gets sent.
 */
@Local
public interface IFactorTableBroadcastController {

	/**
	 * Create the factor table broadcast message
	 * 
	 * This is the XML document which is broadcast to update the Factor
	 * values.
	 * 
	 * @return the formatted XML document which can be broadcast
	 */
	public String createBroadcastXMLMessage();

	/**
	 * Broadcast the factor table
	 * 
	 * @return a string containing the broadcast message Id. This can later be
	 *         used to trace broadcast.
	 */
	public String broadcastFactorTable();
}
