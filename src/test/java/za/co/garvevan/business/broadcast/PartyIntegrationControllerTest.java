/*
 * Checks the party integration controller against the broadcast test data. A synchronous broadcast
 * puts the party XML on PartyBroadcastQ and stores the same text in SRS.BROADCAST_MESSAGES.
 * Contact details are answered as XML, either found by ID number or as an error. Parties and
 * agreements are looked up by their codes, and scheduling adds rows to
 * SRS.SCHEDULED_COMMUNICATION. The full broadcast mails a summary that names the failing party.
 * Tests that change shared rows restore them in finally blocks, so later tests see the original
 * data.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.PartyRetrievalType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.xml.party.LibertyPartyVO;

public class PartyIntegrationControllerTest {

	private static IPartyIntegrationController controller() throws Exception {
		return SRSTestContainer.bean("PartyIntegrationController", IPartyIntegrationController.class);
	}

	@Test
	public void thePartyReachesTheBroadcastQueueAsXML() throws Exception {
		controller().broadcastPartySynchronous(REP_OID, TestWorld.USER_OID);

		String xml = message("PartyBroadcastQ", "<PartyOID>" + REP_OID + "</PartyOID>");
		assertTrue(xml.contains("<ExternalReference>" + REP_UACF_ID + "</ExternalReference>"), xml);
		assertTrue(xml.contains("<Gender>Female</Gender>") && xml.contains(">true</WcUser>"), xml);
		assertTrue(xml.contains("<ExternalReference>" + REP_ID_NUMBER + "</ExternalReference>"), xml);
		assertTrue(xml.contains("<FirstName>Lindiwe</FirstName>") && xml.contains("<PrefixTitles>Ms</PrefixTitles>"), xml);
		assertTrue(xml.contains("<ns2:PostalAddressType>PO Box</ns2:PostalAddressType>") && xml.contains(REP_EMAIL), xml);
		assertTrue(xml.contains("<AgreementOID>" + TIED_AGREEMENT + "</AgreementOID>"), xml);
		// The stored copy must equal the sent text exactly. Ordering by ID descending picks the
		// newest row when earlier tests broadcast the same party.
		assertEquals(xml, value("select cast(XMLMESSAGE as varchar(100000)) from SRS.BROADCAST_MESSAGES where PARTYOID = ? and BROADCASTTYPE = 'PARTY_BROADCAST' order by ID desc",
				REP_OID));
	}

	@Test
	public void contactDetailsAreAnsweredForAnIdNumberOrWithTheError() throws Exception {
		String found = controller().getContactDetailsWebServiceResponse("ID", REP_ID_NUMBER, "BBP");
		// A blank search value and an unsupported search type such as EMAIL are each answered with
		// an error message inside the XML, not with an exception.
		String blank = controller().getContactDetailsWebServiceResponse("ID", " ", "BBP");
		String invalid = controller().getContactDetailsWebServiceResponse("EMAIL", REP_EMAIL, "BBP");

		assertTrue(found.contains("<ns0:ElectronicAddress>" + REP_EMAIL + "</ns0:ElectronicAddress>") && found.contains("<ns0:LocalNumber>4445555<"), found);
		assertTrue(blank.contains("<ns0:ErrorMessage>Please enter all search Criteria</ns0:ErrorMessage>"), blank);
		assertTrue(invalid.contains("<ns0:ErrorMessage>Invalid SERVICE SEARCH TYPE was supplied</ns0:ErrorMessage>"), invalid);
	}

	@Test
	public void partiesAndAgreementsAreFoundByTheirCodes() throws Exception {
		IPartyIntegrationController controller = controller();

		LibertyPartyVO party = controller.getLibertyPartyVO("uacfid", REP_UACF_ID);
		// With the short 2, the FSP agreement yields the FSP as its party, which the assertion on
		// its object OID checks.
		PartyVO intermediary = controller.getPartyForAgreement(new ApplicationContext(), FSP_AGREEMENT, (short) 2);

		assertEquals(REP_OID, party.getPartyOID());
		assertEquals("Zulu", party.getPartyNameVO().getPersonNameVO().getLastName());
		assertEquals(FSP_OID, intermediary.getObjectOid());
		assertEquals(REP_AGREEMENT, controller.getSRSAgreementNumber(ServiceSearchType.COMPASSCODE, String.valueOf(REP_COMPASS_CODE)));
		assertEquals(REP_AGREEMENT, controller.getSRSAgreementNumber(ServiceSearchType.THIRTEENDIGITCONSULTANTCODE, String.valueOf(REP_CONSULTANT_CODE)));
		// The code holds a letter O where the compass code has a zero, so no agreement is found
		// and PartyDetailsBroadcastException is thrown.
		assertThrows(PartyDetailsBroadcastException.class, () -> controller.getSRSAgreementNumber(ServiceSearchType.COMPASSCODE, "94O101"));
	}

	@Test
	public void aBroadcastIsScheduledNowAndForEachFutureChangeOfTheParty() throws Exception {
		IPartyIntegrationController controller = controller();
		PartyVO party = controller.getPartyForAgreement(new ApplicationContext(), FSP_AGREEMENT, (short) 2);
		// Thirty days ahead is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. That is more than int can
		// hold, so the 30L literal keeps the product in long.
		Date end = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
		party.setEffectiveTo(end);

		controller.schedulePartyBroadcast(FSP_OID, TestWorld.USER_OID);
		// With the party's effective-to date moved thirty days ahead, this call must leave an
		// agreement broadcast scheduled for exactly that date with no secondary type, even though
		// "Terminate" is passed.
		controller.checkForPartyChangesAndScheduleBroadcasts(party, FSP_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST, "Terminate", TestWorld.USER_OID);

		// The newest TIMEADDED of the FSP's party broadcast rows must be under a minute old. This
		// shows that schedulePartyBroadcast added a row now and that an older row was not what
		// matched.
		Timestamp now = (Timestamp) value("select max(TIMEADDED) from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ? and COMMUNICATIONTYPE = ?",
				FSP_OID, CommunicationType.PARTY_BROADCAST.getName());
		assertTrue(System.currentTimeMillis() - now.getTime() < 60000);
		assertNotNull(value("select ID from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ? and COMMUNICATIONTYPE = ? and SCHEDULEDDATE = ?"
				+ " and COMMUNICATIONSECONDARYTYPE is null", FSP_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST.getName(), new Timestamp(end.getTime())));
	}

	@Test
	public void theFullBroadcastSendsEveryActivePartyAndMailsTheOutcomeOnceAllHaveRun() throws Exception {
		long start = System.currentTimeMillis();
		// Contact point 40042 is the FSP's postal address. Nulling its type makes the FSP's
		// broadcast fail while the rep's still goes out.
		String sql = "update PARTY.CONTACT_POINT set POSTAL_ADDRESS_TYPE = ? where OID = 40042";
		try {
			// without the type of his postal address the FSP's broadcast fails
			value(sql, (Object) null);
			controller().doFullPartyBroadcast(PartyRetrievalType.ACTIVE);
		} finally {
			// Restored in finally, so a failing broadcast call cannot leave the address without
			// its type for other tests.
			value(sql, 1);
		}

		// written searches the temp directory's srs/mail folder for a file changed since the
		// start, allowing one second of slack, that holds the summary line.
		String mail = written("mail", start, "Finished Full Party Broadcast with type ACTIVE");
		assertTrue(mail.contains("Error on partyoid " + FSP_OID + " with error message:"), mail);
		// The rep still reaches the queue, so one party's failure does not stop the rest of the
		// run.
		assertNotNull(message("PartyBroadcastQ", "<PartyOID>" + REP_OID + "</PartyOID>"));
	}
}
