/*
 * Local EJB contract for broadcasting hierarchy XML, either for one node or for every node of the
 * hierarchy party types in turn.
 */
package za.co.garvevan.business.hierarchy;

import javax.ejb.Local;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IHierarchyNodeBroadcastController {
    public void broadcastNode(ApplicationContext appContext, long nodeId) throws DataNotFoundException,CommunicationException;
    public void broadcastFullHierarchy(ApplicationContext appContext) throws DataNotFoundException,CommunicationException;
}
