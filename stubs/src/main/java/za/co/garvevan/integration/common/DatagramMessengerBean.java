// Stand-in for the core system (outside this program): its datagram messenger, behind DatagramMessengerLocalHome.
package za.co.garvevan.integration.common;

import javax.annotation.Resource;
import javax.ejb.LocalHome;
import javax.ejb.Stateless;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.exceptions.integration.MessengerException;

/**
 * Sends text messages one way to queues named by the caller, on the container's broker through
 * the connection factory jms/IAAQCF (the broker creates a queue on its first message).
 */
@Stateless
@LocalHome(DatagramMessengerLocalHome.class)
public class DatagramMessengerBean {

	@Resource(name = "jms/IAAQCF")
	private QueueConnectionFactory connectionFactory;

	/**
	 * @return the id of the message sent
	 */
	public String sendMessage(String message, String queueName, ComponentContext context, boolean persistent) throws MessengerException {
		if (queueName == null || queueName.trim().isEmpty()) {
			throw new MessengerException("No queue is named to send the message to");
		}
		try {
			QueueConnection connection = connectionFactory.createQueueConnection();
			try {
				QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				TextMessage text = session.createTextMessage(message);
				session.createSender(session.createQueue(queueName.trim())).send(text, persistent ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT,
						Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
				return text.getJMSMessageID();
			} finally {
				connection.close();
			}
		} catch (JMSException e) {
			throw new MessengerException("Could not send the message to queue " + queueName, e);
		}
	}
}
