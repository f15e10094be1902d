package za.co.garvevan.helpers.communication;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * Closes JMS resources; each method accepts null for a resource that was never created.
 */
public class JMSMessagingHelper {

	private JMSMessagingHelper() {
	}

	public static void closeProducer(MessageProducer producer) throws JMSException {
		if (producer != null) {
			producer.close();
		}
	}

	public static void closeSession(Session session) throws JMSException {
		if (session != null) {
			session.close();
		}
	}

	public static void closeConnection(Connection connection) throws JMSException {
		if (connection != null) {
			connection.close();
		}
	}
}
