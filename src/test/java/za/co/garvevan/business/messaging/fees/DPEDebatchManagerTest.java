/*
 * Tests the DPE debatch manager's sending. A batch of two Message objects must yield exactly two
 * text messages on PreTransactionQ. Each begins with an XML declaration followed by a newline and
 * unmarshals back into a Message. A reply and a report reply each go to their own queue, and each
 * send returns the JMS message id of the message it put there.
 */
package za.co.garvevan.business.messaging.fees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Arrays;

import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.oyl.dpe.Message;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

public class DPEDebatchManagerTest {

	@Test
	public void processXMLToQueuePutsEachMessageOnThePreTransactionQueue() throws Exception {
		IDPEDebatchManager manager = SRSTestContainer.bean("DPEDebatchManager", IDPEDebatchManager.class);

		manager.processXMLToQueue(Arrays.asList(new Message(), new Message()));

		for (int i = 0; i < 2; i++) {
			String xml = ((TextMessage) SRSTestContainer.receive("PreTransactionQ", 5000)).getText();
			// The prefix is exact: a version-only declaration with no encoding attribute, then a
			// newline.
			assertTrue(xml.startsWith("<?xml version=\"1.0\"?>\n"), xml);
			// Unmarshalling back into Message shows the text is a full Message document and not
			// just one that starts with a declaration.
			Object read = JAXBContext.newInstance(Message.class).createUnmarshaller().unmarshal(new StringReader(xml));
			assertEquals(Message.class, read.getClass());
		}
		// An empty queue after the loop proves that exactly two messages were sent for the two
		// objects.
		assertNull(SRSTestContainer.receive("PreTransactionQ", 500));
	}

	@Test
	public void repliesAndReportRepliesGoToTheirOwnQueues() throws Exception {
		IDPEDebatchManager manager = SRSTestContainer.bean("DPEDebatchManager", IDPEDebatchManager.class);

		String replyId = manager.sendReplyToQueue(new ReplyMessageNotificationMessageJXBO());
		String reportId = manager.sendReportReplyToQueue(new ReportMessageReportingMessageJXBO());

		TextMessage reply = (TextMessage) SRSTestContainer.receive("PreTransactionReplyQ", 5000);
		TextMessage report = (TextMessage) SRSTestContainer.receive("PreTransactionReportReplyQ", 5000);
		assertEquals(replyId, reply.getJMSMessageID());
		// The reply's text must carry its NotificationMessage element.
		assertTrue(reply.getText().contains("NotificationMessage"), reply.getText());
		assertEquals(reportId, report.getJMSMessageID());
	}
}
