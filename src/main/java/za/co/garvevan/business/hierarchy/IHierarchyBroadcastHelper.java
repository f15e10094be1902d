/*
 * Local EJB contract for sending the node-broadcast request, the hierarchy XML message and error
 * emails. The send methods return the JMS message ID.
 */
package za.co.garvevan.business.hierarchy;

import javax.ejb.Local;

import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IHierarchyBroadcastHelper {

	public String sendBroadcastNodeMessage(long nodeId);

	public String sendBroadcastMessage(long nodeId, String xml);

	public void sendErrorEmail(String subject, String message) throws CommunicationException;

}
