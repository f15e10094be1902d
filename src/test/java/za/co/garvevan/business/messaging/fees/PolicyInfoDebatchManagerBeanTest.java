/*
 * Tests the policy-info debatch manager. A batch whose middle element is null must put exactly two
 * messages on PolicyInfoTransactionQ, so null entries are skipped. A reply and a report reply both
 * go to AumTransactionReplyQ in the order they were sent. Each is checked by its returned JMS
 * message id, and each text starts straight with its root element, with no XML declaration.
 */
package za.co.garvevan.business.messaging.fees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.policyinfo.jaxb.PolicyInfoLibertyMessageJXBO;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

public class PolicyInfoDebatchManagerBeanTest {

	@Test
	public void processXMLToQueueSendsTheBatchLeavingOutNulls() throws Exception {
		IPolicyInfoDebatchManager manager = SRSTestContainer.bean("PolicyInfoDebatchManagerBean",
				IPolicyInfoDebatchManager.class);

		// The count of 3 passed with the batch matches the list's size, including the null.
		manager.processXMLToQueue(Arrays.asList(new PolicyInfoLibertyMessageJXBO(), null,
				new PolicyInfoLibertyMessageJXBO()), 3);

		for (int i = 0; i < 2; i++) {
			String xml = ((TextMessage) SRSTestContainer.receive("PolicyInfoTransactionQ", 5000)).getText();
			assertTrue(xml.contains("LibertyMessage"), xml);
		}
		// A short final wait that returns null shows the null entry produced no message.
		assertNull(SRSTestContainer.receive("PolicyInfoTransactionQ", 500));
	}

	@Test
	public void aReplyGoesOutWithoutItsDeclaration() throws Exception {
		IPolicyInfoDebatchManager manager = SRSTestContainer.bean("PolicyInfoDebatchManagerBean",
				IPolicyInfoDebatchManager.class);

		String replyId = manager.sendReplyToQueue(new ReplyMessageNotificationMessageJXBO());
		String reportId = manager.sendReportReplyToQueue(new ReportMessageReportingMessageJXBO());

		TextMessage reply = (TextMessage) SRSTestContainer.receive("AumTransactionReplyQ", 5000);
		assertEquals(replyId, reply.getJMSMessageID());
		assertTrue(reply.getText().startsWith("<NotificationMessage"), reply.getText());
		// Both messages share one queue and no selector is used, so the report is expected to
		// follow the reply in send order.
		TextMessage report = (TextMessage) SRSTestContainer.receive("AumTransactionReplyQ", 5000);
		assertEquals(reportId, report.getJMSMessageID());
		assertTrue(report.getText().startsWith("<ReportingMessage"), report.getText());
	}
}
