package za.co.garvevan.business.common;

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
import javax.jms.QueueSession;
import javax.jms.Session;

/**
 * NOT_SUPPORTED runs send outside any container transaction, so with the non-transacted session
 * the message is delivered at send rather than at a commit.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class MessageSender implements IMessageSender {

   /**
    * Sends a single non-persistent text message to the send queue, with the
    * reply queue set as JMS reply-to.
    * 
    * @param message
    *            String
    * @param connectionFactory
    *            QueueConnectionFactory
    * @param sendQueue
    *            Queue
    * @param replyQueue
    *            Queue
    * @return the JMS message id of the sent message
    * @throws JMSException
    */
   public String send(String message, QueueConnectionFactory connectionFactory, Queue sendQueue, Queue replyQueue)
         throws JMSException {

      QueueConnection connection = null;

      MessageProducer producer = null;

      Session queueSession = null;

      String messageId = null;

      JMSException closeError = null;

      // The session is non-transacted with auto acknowledge, so no commit is needed after send.
      try {
         // Create a queue connection
         connection = connectionFactory.createQueueConnection();

         // Start the connection
         connection.start();

         // Create a queue session.
         queueSession = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

         producer = queueSession.createProducer(sendQueue);
         Message txtMessage = queueSession.createTextMessage(message);
         // Set JMS Reply To Queue
         txtMessage.setJMSReplyTo(replyQueue);
         // Non-persistent delivery, the default time to live and priority 4 (the JMS default) are
         // set on the producer.
         producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
         producer.setTimeToLive(Message.DEFAULT_TIME_TO_LIVE);
         producer.setPriority(4);

         producer.send(txtMessage);
         // The message id is read only after send, because send is what assigns it.
         messageId = txtMessage.getJMSMessageID();
      } catch (JMSException e) {
         throw e;
      } finally {
         // Resources are closed in reverse order of creation. A close failure does not skip the
         // closes that follow; the first one is rethrown afterwards unless send itself failed.
         if (producer != null) {
            try {
               producer.close();
            } catch (JMSException e) {
               if (closeError == null) closeError = e;
            }
         }
         if (queueSession != null) {
            try {
               queueSession.close();
            } catch (JMSException e) {
               if (closeError == null) closeError = e;
            }
         }
         if (connection != null) {
            try {
               connection.close();
            } catch (JMSException e) {
               if (closeError == null) closeError = e;
            }
         }
      }
      if (closeError != null) {
         throw closeError;
      }
      return messageId;
   }
}
