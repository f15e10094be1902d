/*
 * Tests the helper that sends hierarchy messages over JMS and mails errors, using a bean taken
 * from the test container. The first test sends a node request and a broadcast for node 1234. It
 * then takes each message from its own queue with a correlation-id selector and checks that the id
 * returned by the send equals the JMS message id, that the correlation id is the node id as text,
 * and that the payload matches. The second test lists the mail folder under the temp directory,
 * sends an error mail, and reads the file that was not there before.
 */
package za.co.garvevan.business.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.hierarchy.HierarchyBroadcastNodeDTO;

public class HierarchyBroadcastHelperTest {

	@Test
	public void nodeRequestsAndBroadcastsGoToTheirQueuesCorrelatedByNode() throws Exception {
		IHierarchyBroadcastHelper helper = SRSTestContainer.bean("HierarchyBroadcastHelper", IHierarchyBroadcastHelper.class);

		String requestId = helper.sendBroadcastNodeMessage(1234);
		String broadcastId = helper.sendBroadcastMessage(1234, "<Hierarchy/>");

		// Selecting on the correlation id keeps messages that other tests left on the same queue
		// from being taken; the wait is up to 5000 ms.
		ObjectMessage request = (ObjectMessage) SRSTestContainer.receive("jms/HierarhyNodeBroadcastQ", "JMSCorrelationID = '1234'", 5000);
		assertEquals(requestId, request.getJMSMessageID());
		assertEquals("1234", request.getJMSCorrelationID());
		assertEquals(1234, ((HierarchyBroadcastNodeDTO) request.getObject()).getNodeId());
		TextMessage broadcast = (TextMessage) SRSTestContainer.receive("jms/out/HierarchyBroadcastQ", "JMSCorrelationID = '1234'", 5000);
		assertEquals(broadcastId, broadcast.getJMSMessageID());
		assertEquals("1234", broadcast.getJMSCorrelationID());
		assertEquals("<Hierarchy/>", broadcast.getText());
	}

	@Test
	public void sendErrorEmailMailsTheErrorRecipients() throws Exception {
		IHierarchyBroadcastHelper helper = SRSTestContainer.bean("HierarchyBroadcastHelper", IHierarchyBroadcastHelper.class);
		File folder = new File(System.getProperty("java.io.tmpdir"), "srs/mail");
		// The folder may not exist before the first mail, so the snapshot starts empty in that
		// case.
		Set<String> before = new HashSet<String>(folder.isDirectory() ? Arrays.asList(folder.list()) : Arrays.<String>asList());

		helper.sendErrorEmail("Broadcast of node 1234 failed", "no route to the hierarchy queue");

		String[] after = folder.list();
		String mail = null;
		// Only names missing from the snapshot are read, so older mail files are ignored; if
		// several are new, the last one listed is kept.
		for (String name : after) {
			if (!before.contains(name)) {
				mail = new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
			}
		}
		assertTrue(mail.contains("Subject: Broadcast of node 1234 failed"), mail);
		assertTrue(mail.contains("To: srs-errors@localhost"), mail);
		assertTrue(mail.contains("no route to the hierarchy queue"), mail);
	}
}
