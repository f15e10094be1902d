package za.co.garvevan.business.party.bankingdetails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;

/**
 * The banking-details request and its reply. The test answers as the banking system does: it
 * takes the request off the out queue and puts its reply, correlated by the request's message id,
 * on the request's reply-to queue.
 */
public class PaymentDetailsTest {

	@Test
	public void receiverGetsTheReplyCorrelatedToTheSentRequest() throws Exception {
		IPaymentDetailsSender sender = SRSTestContainer.bean("PaymentDetailsSender", IPaymentDetailsSender.class);
		IPaymentDetailsReceiver receiver = SRSTestContainer.bean("PaymentDetailsReceiver",
				IPaymentDetailsReceiver.class);
		QueueConnectionFactory factory = SRSTestContainer.resource("IAAQCF", QueueConnectionFactory.class);
		Queue out = SRSTestContainer.resource("jms/out/PaymentDetails", Queue.class);
		Queue in = SRSTestContainer.resource("jms/in/PaymentDetails", Queue.class);

		String first = sender.send("<request>1</request>", factory, out, in);
		String second = sender.send("<request>2</request>", factory, out, in);
		answer(out);
		answer(out);

		// both replies wait on the queue, yet none answers an id that was never sent
		assertThrows(JMSException.class, () -> receiver.recieve("ID:never-sent", factory, in));
		assertEquals("<reply><request>2</request></reply>", receiver.recieve(second, factory, in));
		assertEquals("<reply><request>1</request></reply>", receiver.recieve(first, factory, in));
	}

	/** Replies to the next request on the out queue, as the banking system does. */
	private static void answer(Queue out) throws Exception {
		QueueConnection connection = SRSTestContainer.outsideConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			TextMessage request = (TextMessage) session.createReceiver(out).receive(5000);
			assertNotNull(request);
			Message reply = session.createTextMessage("<reply>" + request.getText() + "</reply>");
			reply.setJMSCorrelationID(request.getJMSMessageID());
			session.createSender((Queue) request.getJMSReplyTo()).send(reply);
		} finally {
			connection.close();
		}
	}
}
