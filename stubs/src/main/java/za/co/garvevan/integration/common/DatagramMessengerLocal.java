// Stand-in for the core system (outside this program): local view of its datagram messenger.
package za.co.garvevan.integration.common;

import javax.ejb.EJBLocalObject;

import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.exceptions.integration.MessengerException;

/**
 * Puts a text message on a named queue, one way, and answers the id the message got.
 */
public interface DatagramMessengerLocal extends EJBLocalObject {

	String sendMessage(String message, String queueName, ComponentContext context, boolean persistent) throws MessengerException;
}
