/*
 * Sends one request as a non-persistent text message that names the reply queue, and returns the
 * message ID the provider assigned. Each call creates and then closes its own connection, session
 * and producer. Close failures on the producer and session are ignored, and one on the connection
 * is rethrown.
 */
package za.co.garvevan.business.party.bankingdetails;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;

/**
 * Runs outside any container transaction and uses a non-transacted session, so the message goes
 * out at once rather than on commit and can be answered while the caller waits.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PaymentDetailsSender implements IPaymentDetailsSender{

	@Override
	public String send(String xml,
			QueueConnectionFactory connectionFactory, Queue sendQueue, Queue replyQueue)
			throws JMSException {

		QueueConnection connection = null;
		MessageProducer producer = null;
		Session queueSession = null;
		String messageId = null;
		
		try {

		// Create connection, session and the producer
		connection = connectionFactory.createQueueConnection();
		connection.start();

		queueSession = connection.createQueueSession(false,
				Session.AUTO_ACKNOWLEDGE);

		producer = queueSession.createProducer(sendQueue);

		Message txtMessage = queueSession.createTextMessage(xml);

		// set the reply queue and send the message
		txtMessage.setJMSReplyTo(replyQueue);

		// Non-persistent delivery lets the broker drop the request if it restarts.
		producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

		// Zero is the default
		txtMessage.setJMSExpiration(0);
		// 4 is the JMS default priority on the 0 to 9 scale.
		txtMessage.setJMSPriority(4);

		producer.send(txtMessage);

		// Read after send because the provider assigns the message ID during send; the reply is
		// later selected by this value.
		messageId = txtMessage.getJMSMessageID();


		} catch (JMSException e) {			
			throw e;

		} finally {
			
			if (null != producer) {
				try {
					producer.close();
				} catch (JMSException e) {
					// Closing the session and connection below also releases the producer.
				}
			}

			if (null != queueSession) {
				try {
					queueSession.close();
				} catch (JMSException e) {
					// Closing the connection below also releases the session.
				}
			}

			// Unlike the producer and session, a failure closing the connection is rethrown to the
			// caller.
			if (null != connection) {
				try {
					connection.close();
				} catch (JMSException e) {
					throw e;
				}
			}
		}
		return messageId;
	}
}
