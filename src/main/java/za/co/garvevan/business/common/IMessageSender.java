package za.co.garvevan.business.common;

import javax.ejb.Local;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

/**
 * The returned id is the one the provider assigns at send. This method does not wait for a reply;
 * replies are expected on replyQueue.
 */
@Local
public interface IMessageSender {

    /**
     * Sends a text message to the send queue with the given reply queue.
     * 
     * @param message
     * @param connectionFactory
     * @param sendQueue
     * @param replyQueue
     * @return the JMS message id of the sent message
     * @throws JMSException
     */
    public String send(
            String message, 
            QueueConnectionFactory connectionFactory, 
            Queue sendQueue, 
            Queue replyQueue) throws JMSException;
    
}
