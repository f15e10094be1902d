/*
 * Local EJB contract for scheduling and triggering a hierarchy node broadcast on behalf of a
 * requesting party.
 */
package za.co.garvevan.business.hierarchy;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IHierarchyIntegrationController {

	public void broadcastHierarchyNode(long nodeId,long requestorPartyID) throws CommunicationException, DataNotFoundException;

}
