/*
 * Sends a report request through the reporting message helper and reads the queued message back.
 * It checks the returned message id, the agreement number used as correlation id, and the XML body
 * unmarshalled into a Report.
 */
package za.co.garvevan.business.reporting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Date;

import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.reports.ReportingMessageDTO;
import za.co.garvevan.xml.reporting.Report;

public class ReportingMessageHelperTest {

	@Test
	public void sendReportMessageQueuesTheReportOfTheAgreement() throws Exception {
		IReportingMessageHelper helper = SRSTestContainer.bean("ReportingMessageHelper", IReportingMessageHelper.class);
		ReportingMessageDTO request = new ReportingMessageDTO();
		request.setAgreementNumber(4711);
		// The period runs from the epoch to now.
		request.setStartDate(new Date(0));
		request.setEndDate(new Date());

		String messageId = helper.sendReportMessage(request);

		// Waits up to 5000 ms for the message. The cast holds because the body is XML text.
		TextMessage sent = (TextMessage) SRSTestContainer.receive("jms/out/reportingMultiThread", 5000);
		assertEquals(messageId, sent.getJMSMessageID());
		// The correlation id is the agreement number 4711, carried as text.
		assertEquals("4711", sent.getJMSCorrelationID());
		Report report = (Report) JAXBContext.newInstance(Report.class).createUnmarshaller()
				.unmarshal(new StringReader(sent.getText()));
		assertEquals(4711, report.getAgreementNumber());
	}
}
