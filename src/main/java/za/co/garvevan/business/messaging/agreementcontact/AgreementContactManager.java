/*
 * Publishes a text response on the agreement contact response queue. sendResponseMessage drops
 * null or empty text and hands the rest to sendMessage. That method opens a connection from the
 * injected factory, sends one text message tagged with the caller's response id, and closes the
 * connection. JMS failures on send or on close surface as CommunicationException.
 */
package za.co.garvevan.business.messaging.agreementcontact;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Stateless
public class AgreementContactManager implements IAgreementContactManager {

  @Resource(name = "IAAQCF")
  private QueueConnectionFactory connectionFactoryInject;

  @Resource(name = "AgreementContactResponseQ")
  private Queue agreementContactResponseQ;

  private static Logger logger =  Logger.getLogger(AgreementContactManager.class);

  @Override
  public void sendResponseMessage(String message, String responseMessageId)
      throws CommunicationException, ValidationException {
    // A null or empty message sends nothing and returns without error, so the caller gets no sign
    // that nothing went out.
    if (message != null && message.length() > 0) {
      sendMessage(message, responseMessageId);
    }
  }

  private <T> String sendMessage(String message, String responseMessageId)
      throws CommunicationException, ValidationException {
    String messageId = "";
    QueueConnection connection = null;
    Session session = null;
    MessageProducer producer = null;
    if (message != null) {
      try {
        connection = connectionFactoryInject.createQueueConnection();
        session =
            connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
        producer = session.createProducer(agreementContactResponseQ);
        Message jmsMessage = session.createTextMessage(message);
        // The caller's id is set as both message ID and correlation ID. Under JMS the provider
        // assigns JMSMessageID during send, so it is the correlation ID that carries
        // responseMessageId to the receiver.
        jmsMessage.setJMSMessageID(responseMessageId);
        jmsMessage.setJMSCorrelationID(responseMessageId);
        // An expiration of zero means the message never expires.
        jmsMessage.setJMSExpiration(0);
        producer.send(jmsMessage);
        messageId = jmsMessage.getJMSMessageID();
        logger.info("Response Message: " + messageId + "\n" + message);
      } catch (JMSException e) {
        logger.error("Failed to send Agreeement Contact Response : \n" + message);
        if (e.getLinkedException() != null) {
          e.getLinkedException().printStackTrace();
        }
        throw new CommunicationException(e.getMessage());
      } finally {
        if (connection != null) {
          try {
            connection.close();
          } catch (JMSException ex) {
            // Thrown from finally, this replaces any CommunicationException already leaving the
            // try block.
            throw new CommunicationException(ex.getMessage());
          }
        }
      }
    }
    return messageId;
  }
}
