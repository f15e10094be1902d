/*
 * Local EJB view that sends request XML to one queue, names a reply queue, and returns the message
 * ID.
 */
package za.co.garvevan.business.party.bankingdetails;

import javax.ejb.Local;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

@Local
public interface IPaymentDetailsSender {

    public abstract String send(String xml, QueueConnectionFactory connectionFactory, Queue sendQueue, Queue replyQueue)
            throws JMSException;

}
