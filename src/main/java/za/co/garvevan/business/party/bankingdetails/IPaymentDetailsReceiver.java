/*
 * Local EJB view for waiting on a reply queue and returning the text of the reply selected by
 * correlation ID.
 */
package za.co.garvevan.business.party.bankingdetails;

import javax.ejb.Local;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

@Local
public interface IPaymentDetailsReceiver {

	public abstract String recieve(String jmsCorrelId,
			QueueConnectionFactory connectionFactory, Queue replyQueue)
			throws JMSException;

}
