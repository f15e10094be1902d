/*
 * Exercises the AstuteIntegrationController bean, which exchanges XML messages over queues. The
 * standing order, registrations and delta requests are sent as queue messages. Replies and deltas
 * are read back from text through JAXB. Their effects are checked in database rows, raised
 * requests and mailed notes. DELTA is a delta of one FSP whose batch number each test fills in, so
 * batch counts and retries of one test stay apart from another's.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.xml.astute.registration.response.RegResponse;
import za.co.garvevan.xml.astute.reppublicationdelta.FSPREPPublicationResponse;

public class AstuteIntegrationControllerTest {

	/** An FSB delta of the FSP, the first of the two reps of its batch. */
	private static final String DELTA = "<FSPREPPublicationResponse><PublicationReference BatchSeqNo=\"1\" TotalBatches=\"1\" TotalReps=\"2\">%s"
			+ "</PublicationReference><FSP><FSPReferenceNumber>" + FSP_LICENCE + "</FSPReferenceNumber><FSPAction>Update</FSPAction>"
			+ "<FSPStatus>Suspended</FSPStatus><Categories><Category><CategoryNo>1</CategoryNo><SubCategoryNo>1</SubCategoryNo>"
			+ "<AdviceDateActive>2019-06-01</AdviceDateActive></Category></Categories></FSP></FSPREPPublicationResponse>";

	private static IAstuteIntegrationController controller() throws Exception {
		return SRSTestContainer.bean("AstuteIntegrationController", IAstuteIntegrationController.class);
	}

	private static <T> T read(Class<T> type, String xml) throws Exception {
		// A new JAXBContext is built for the given type on every call. The cast makes text of
		// another root type fail at once with ClassCastException.
		return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml)));
	}

	@Test
	public void theStandingOrderListsEachFSPWithTheIdNumbersOfItsReps() throws Exception {
		controller().sendStandingOrderToAstute();

		// The message is found on AstuteStandingOrderQ by the FSP's reference number and then
		// checked for the carrier code and for the rep's id number nested directly under that FSP.
		String xml = message("AstuteStandingOrderQ", "<FSPReferenceNumber>" + FSP_LICENCE + "</FSPReferenceNumber>");
		assertTrue(xml.contains(">SRS01</CarrierCode>"), xml);
		assertTrue(xml.contains("<FSPReferenceNumber>" + FSP_LICENCE + "</FSPReferenceNumber><Representatives><IDReferenceNo IDType=\"ID\">"
				+ REP_ID_NUMBER + "</IDReferenceNo></Representatives>"), xml);
	}

	@Test
	public void aTiedRepIsRegisteredWithTheFSBAndItsReplyKept() throws Exception {
		controller().registerWithFSB(REP_AGREEMENT);
		// Both agreements are registered, but only the tied one leaves a message and a stored row;
		// the rep agreement must have none.
		controller().registerWithFSB(TIED_AGREEMENT);

		String xml = message("AstuteRegistrationQ", "<RepName>Zulu</RepName>");
		assertTrue(xml.contains("<Title>Ms</Title><FirstName>Lindiwe</FirstName>") && xml.contains("<IDReferenceNo IDType=\"ID\">" + REP_ID_NUMBER), xml);
		assertTrue(xml.contains("<Line1>5, Park Street</Line1>") && xml.contains("<DateOfAppointment>2020-01-01</DateOfAppointment>"), xml);
		// only tied agreements are registered
		assertEquals(0L, value("select count(*) from SRS.FSB_REGISTRATION_MESSAGES where AGREEMENTID = ?", REP_AGREEMENT));
		// The carrier reference of the sent registration links the reply to its stored row, so the
		// reply is built around that same reference.
		Matcher reference = Pattern.compile("Reference=\"(RepReg\\d+)\"").matcher(xml);
		// find must run before group; without a match, group throws IllegalStateException.
		reference.find();
		controller().fsbRegistrationResponseProcess(read(RegResponse.class, "<RegResponse><CarrierCode Reference=\"" + reference.group(1)
				+ "\">SRS01</CarrierCode><Response ResultCode=\"0\">Accepted</Response></RegResponse>"));
		// Result code 0 and the status text, joined by a space, show that the reply was stored
		// against the sent message.
		assertEquals("0 Registration was successful", value("select RESULTCODE || ' ' || REGISTRATIONSTATUS from SRS.FSB_REGISTRATION_MESSAGES"
				+ " where CARRIERCODEREF = ?", reference.group(1)));
	}

	@Test
	public void deltasAreRequestedAndAFailedDeltaIsSentAgain() throws Exception {
		// Batch B40002 is used only here, so the resent delta can be found on the queue by its
		// batch number.
		String xml = String.format(DELTA, "B40002");
		File file = File.createTempFile("delta", ".xml");
		// The delta is written to a temporary file because the error log is handed the file of the
		// failed delta.
		Files.writeString(file.toPath(), xml);

		controller().requestAstuteDeltas(AstuteIntegrationController.DeltasRequestType.LATEST);
		// Logs the delta as failed with the text rep not found; the retry run that follows sends
		// it again.
		controller().updateAstuteErrorLogInDB("rep not found", file, read(FSPREPPublicationResponse.class, xml));
		controller().submitAstuteDeltaRetries();

		assertTrue(message("AstuteDeltaRequestQ", "<RequestData>Latest</RequestData>").contains("<CarrierCode>SRS01</CarrierCode>"));
		// The resent message must equal the delta text exactly.
		assertEquals(xml, message("AstuteDeltaRequestQ", "B40002"));
		// The log row of that error counts one retry.
		assertEquals(1, value("select ERRORRETRIED from RATING.ASTUTE_UPDATES_LOG where ERRORMESSAGE = 'rep not found'"));
		file.delete();
	}

	/**
	 * A delta that suspends the FSP's licence raises the licence status request for his agreement,
	 * executed at once as the system raised it: the licence the agreement's screens read is
	 * suspended; the differences are mailed.
	 */
	@Test
	public void aDeltaThatSuspendsTheFSPsLicenceSuspendsIt() throws Exception {
		long start = System.currentTimeMillis();
		String xml = String.format(DELTA, "B40003");
		// Batch B40003 keeps this test's batch count apart from the batch test's.
		controller().updateIntermediaryDataFromFSB(xml, read(FSPREPPublicationResponse.class, xml));

		// The request raised for the FSP agreement is the latest one created by oid 1, taken as
		// the one with the highest id.
		GuiRequestEntity raised = RequestFlow.guiRequests().findGuiRequestEntity(
				((Number) value("select max(ID) from SRS.GUIREQUEST where AGREEMENTNR = ? and CREATEDBYOID = 1", FSP_AGREEMENT)).longValue());
		// The raised request must contain a request of the licence status maintenance kind,
		// compared by its kind code.
		assertTrue(raised.getRequestList().stream().anyMatch(request -> request.getRequestKind() == RequestKindType.MaintainFAISLicenseStatus.getRequestKind()));
		// The licence then reads as suspended through AgreementManagement.
		assertEquals(PartyStatusType.SUSPENDED, SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class)
				.getFAISLicenceDTOForAgreementNumber(FSP_AGREEMENT).getFaisLicenseStatus());
		assertNotNull(written("mail", start, "FSB differences exist with FAIS details for agreement " + FSP_AGREEMENT));
	}

	@Test
	public void aDeltaIsCountedInItsBatchAndABatchShortOfItsRepsReported() throws Exception {
		long start = System.currentTimeMillis();
		String xml = String.format(DELTA, "B40001");
		// Reads the stored count of processed messages for batch B40001.
		String processed = "select BATCHNOMSGSPROCESSED from SRS.ASTUTE_BATCHES where BATCHNO = 'B40001'";

		// Processing the delta adds one to its batch count, and removing it brings the count back
		// to zero.
		controller().updateIntermediaryDataFromFSB(xml, read(FSPREPPublicationResponse.class, xml));
		assertEquals(1L, value(processed));
		controller().removeOneFromMessageTallyOnDB(read(FSPREPPublicationResponse.class, xml));
		assertEquals(0L, value(processed));
		// With zero of the batch's two reps processed, the check mails a shortfall note and marks
		// the batch as emailed.
		controller().checkBatchMessagesProcessed(false);

		assertNotNull(written("mail", start, "Batch no B40001 with sub number 1 processed only 0 out of a total 2"));
		assertEquals(true, value("select EMAILED from SRS.ASTUTE_BATCHES where BATCHNO = 'B40001'"));
	}
}
