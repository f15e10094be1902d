/*
 * Checks that MessageSender.send puts the text on the request queue with the response queue as its
 * reply-to, and returns the ID of the sent message. The message is read back over a separate
 * connection from the container.
 */
package za.co.garvevan.business.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;

public class MessageSenderTest {

	@Test
	public void sendPutsTheTextWithItsReplyQueueOnTheQueue() throws Exception {
		IMessageSender sender = SRSTestContainer.bean("MessageSender", IMessageSender.class);
		QueueConnectionFactory factory = SRSTestContainer.resource("jms/IAAQCF", QueueConnectionFactory.class);
		Queue requests = SRSTestContainer.resource("jms/out/COREBookRequestQ", Queue.class);
		Queue responses = SRSTestContainer.resource("jms/in/COREBookResponseQ", Queue.class);

		String messageId = sender.send("<Request>book</Request>", factory, requests, responses);

		assertNotNull(messageId);
		// A connection from outsideConnection reads the request queue. It is closed in finally,
		// even when an assertion fails.
		QueueConnection connection = SRSTestContainer.outsideConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			// Waits up to five seconds; null means no message arrived in that time.
			TextMessage sent = (TextMessage) session.createReceiver(requests).receive(5000);
			assertNotNull(sent);
			assertEquals(messageId, sent.getJMSMessageID());
			assertEquals("<Request>book</Request>", sent.getText());
			// JMSReplyTo tells the receiver of the request which queue to answer on, so it must be
			// the responses queue.
			assertEquals(responses, sent.getJMSReplyTo());
		} finally {
			connection.close();
		}
	}
}
