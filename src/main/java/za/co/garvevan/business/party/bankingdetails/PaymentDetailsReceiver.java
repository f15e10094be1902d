/*
 * Waits on the reply queue for one text message, selected by correlation ID when one is given, and
 * returns its body. Each call opens its own connection, session and consumer and closes them in
 * reverse order in the finally block. A timeout or any JMS failure reaches the caller as a
 * JMSException.
 */
package za.co.garvevan.business.party.bankingdetails;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Runs in its own new container transaction, apart from the caller's.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class PaymentDetailsReceiver implements IPaymentDetailsReceiver {

	private static final Logger logger = Logger
			.getLogger(PaymentDetailsReceiver.class.getName());
	/**
	 * Milliseconds per receive call; a caller that retries once can wait up to twice this.
	 */
	private final static long DEFAULT_TIMEOUT = 15000; // 15 seconds
	
	/**
	 * 
	 * @param jmsCorrelId
	 * @param connectionFactory
	 * @param replyQueue
	 * @return
	 * @throws JMSException
	 */
	@Override
	public String recieve(String jmsCorrelId,
			QueueConnectionFactory connectionFactory, Queue replyQueue)
			throws JMSException {

		QueueConnection connection = null;
		QueueSession queueSession = null;
		MessageConsumer consumer = null;

		String respMsg = null;

		try {

			// Create connection, session and the reply consumer
			connection = connectionFactory.createQueueConnection();
			// Messages are not delivered until the connection is started, so without this receive
			// would only time out.
			connection.start();

			queueSession = connection.createQueueSession(true,
					Session.AUTO_ACKNOWLEDGE);

			// Only select the reply matching the correlation id, when one is given
			if (null != jmsCorrelId && !jmsCorrelId.trim().equals("")) {
				// For message ID "ID:abc" the selector is JMSCorrelationID='ID:abc'; a null or
				// blank ID skips the selector and takes the next message on the queue, whatever
				// request it answers.
				consumer = queueSession.createConsumer(replyQueue,
						"JMSCorrelationID='" + jmsCorrelId + "'");
			} else {
				consumer = queueSession.createConsumer(replyQueue);
			}

			TextMessage responseTextMessage ;
			
			// Blocks up to 15000 ms; null means nothing matched in that time and becomes a
			// JMSException, so the caller's retry applies. A non-text message fails the cast with
			// ClassCastException, which is not a JMSException.
			responseTextMessage = (TextMessage) consumer.receive(DEFAULT_TIMEOUT);
					
	            if(responseTextMessage == null){
                logger.log(Level.INFO,"Failed to recieve Payment Details Message from the queue! Timed out after"+DEFAULT_TIMEOUT+"millisec");
					throw new JMSException("Time out");                                
               }
            
					logger.log(Level.INFO, "\nResponse Message ID:" +
							responseTextMessage.getJMSMessageID()
							+ "\nResponse Message CorrelID:" +
							responseTextMessage.getJMSCorrelationID());

					respMsg = responseTextMessage.getText();
					
		} catch (JMSException e) {			
			throw e;

		} finally {
			
			// Consumer and session close failures are only logged so the connection is still
			// closed; a connection close failure is rethrown.
			if (null != consumer) {
				try {
					consumer.close();
				} catch (JMSException e) {
					logger.log(Level.WARNING, "Failed to close the reply consumer", e);
				}
			}

			if (null != queueSession) {
				try {
					queueSession.close();
				} catch (JMSException e) {
					logger.log(Level.WARNING, "Failed to close the reply session", e);
				}
			}

			if (null != connection) {
				try {
					connection.close();
				} catch (JMSException e) {
					throw e;
				}
			}
		}
		return respMsg;
	}

}
