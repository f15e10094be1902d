/*
 * Checks that sendResponseMessage puts a non-empty response's text on the response queue
 * unchanged. An empty response sends nothing, which is shown by receive returning null after a
 * 1000 ms wait. The second argument is the id of the request being answered.
 */
package za.co.garvevan.business.messaging.agreementcontact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;

public class AgreementContactManagerTest {

	@Test
	public void sendResponseMessagePutsTheResponseOnTheResponseQueue() throws Exception {
		IAgreementContactManager manager = SRSTestContainer.bean("AgreementContactManager", IAgreementContactManager.class);

		manager.sendResponseMessage("<AgreementContactResponse>ok</AgreementContactResponse>", "ID:request-1");

		// No selector is used, so this takes whatever message is first on the queue.
		TextMessage sent = (TextMessage) SRSTestContainer.receive("AgreementContactResponseQ", 5000);
		assertEquals("<AgreementContactResponse>ok</AgreementContactResponse>", sent.getText());
	}

	@Test
	public void anEmptyResponseIsNotSent() throws Exception {
		IAgreementContactManager manager = SRSTestContainer.bean("AgreementContactManager", IAgreementContactManager.class);

		manager.sendResponseMessage("", "ID:request-2");

		// A null after the full wait means no message was sent for the empty response.
		assertNull(SRSTestContainer.receive("AgreementContactResponseQ", 1000));
	}
}
