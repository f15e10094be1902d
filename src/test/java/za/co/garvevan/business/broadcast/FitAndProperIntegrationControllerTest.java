/*
 * Checks the fit and proper broadcast controller. Broadcasting the rep puts an XML request with
 * the rep's agreements on BBPFitPropQ and schedules the next cycle. An adviser that the
 * qualifications source does not know fails, and the response is flagged not to be retried. Each
 * of the three scheduling calls adds unsent FITANDPROPER_BROADCAST rows to
 * SRS.SCHEDULED_COMMUNICATION.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.sql.Timestamp;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.broadcast.FitAndProperBroadcastResponseDTO;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;

public class FitAndProperIntegrationControllerTest {

	/**
	 * Counts the unsent fit and proper rows of a party on an exact scheduled date. Callers can
	 * append more conditions, as the last test does with the agreement number.
	 */
	private static final String SCHEDULED = "select count(*) from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ?"
			+ " and COMMUNICATIONTYPE = 'FITANDPROPER_BROADCAST' and SCHEDULEDDATE = ? and TIMESENT is null";

	private static IFitAndProperIntegrationController controller() throws Exception {
		return SRSTestContainer.bean("FitAndProperIntegrationController", IFitAndProperIntegrationController.class);
	}

	@Test
	public void theRepsAgreementsReachBlueprintAndTheNextCPDCycleIsScheduled() throws Exception {
		FitAndProperBroadcastResponseDTO response = controller().broadcastFitAndProperData(REP_OID, TestWorld.USER_OID);

		assertTrue(response.isSuccess());
		String xml = message("BBPFitPropQ", "<ConsultantPartyID>" + REP_OID + "</ConsultantPartyID>");
		assertTrue(xml.contains("<Agreement><AgreementNr>" + REP_AGREEMENT + "</AgreementNr><ThirteenDigitCode>" + REP_CONSULTANT_CODE
				+ "</ThirteenDigitCode><Status>Active</Status><BppUser>true</BppUser></Agreement>"), xml);
		assertTrue(xml.contains("<AgreementNr>" + TIED_AGREEMENT + "</AgreementNr>"), xml);
		LocalDate today = LocalDate.now();
		// The next cycle starts on the first of June. A run in May expects June of this year, and
		// a run in June or later expects June of the next year.
		LocalDate nextCycle = LocalDate.of(today.getMonthValue() < 6 ? today.getYear() : today.getYear() + 1, 6, 1);
		assertEquals(1L, value(SCHEDULED, REP_OID, Timestamp.valueOf(nextCycle.atStartOfDay())));
		// RE5 is one of the exam codes that qualify for Find an FA
		assertNotNull(value("select OID from PARTY.PARTY_ROLE where ROLE_PLAYER_ANCHOR = ? and TYPE_OID = 1635", REP_OID));
	}

	@Test
	public void anAdviserThatMoodleDoesNotKnowIsNotTriedAgain() throws Exception {
		// The FSP has stored fit and proper data but no qualifications at the external source, so
		// the response is a failure with the no-retry flag set.
		FitAndProperBroadcastResponseDTO response = controller().broadcastFitAndProperData(FSP_OID, TestWorld.USER_OID);

		assertFalse(response.isSuccess());
		assertTrue(response.isNoRetry());
		assertTrue(response.getMessage().contains("Moodle holds no qualifications"), response.getMessage());
	}

	@Test
	public void broadcastsAreScheduledForBlueprintUsersStoredPartiesAndAnAgreement() throws Exception {
		// The agreement-level schedule uses the following day, so the count with AGREEMENTNUMBER
		// below can only match the row made by scheduleFitAndProperBroadcast.
		Timestamp date = Timestamp.valueOf("2027-03-01 00:00:00");
		ScheduleBroadcastData data = new ScheduleBroadcastData();
		data.setPartyId(FSP_OID);
		data.setAgreementNumber(FSP_AGREEMENT);
		data.setBroadcastType(CommunicationType.FITANDPROPER_BROADCAST);
		data.setScheduledDate(Timestamp.valueOf("2027-03-02 00:00:00"));

		controller().scheduleAllBBPUsersBroadcasts(TestWorld.USER_OID, date);
		controller().scheduleFPUpdateForStoredParties(TestWorld.USER_OID, date);
		controller().scheduleFitAndProperBroadcast(data);

		// Two scheduling calls ran for the same date, yet each party has exactly one unsent row on
		// it.
		assertEquals(1L, value(SCHEDULED, REP_OID, date));
		assertEquals(1L, value(SCHEDULED, FSP_OID, date));
		assertEquals(1L, value(SCHEDULED + " and AGREEMENTNUMBER = ?", FSP_OID, data.getScheduledDate(), FSP_AGREEMENT));
		// the schedules of others' stored parties and users go again
		value("delete from SRS.SCHEDULED_COMMUNICATION where SCHEDULEDDATE = ?", date);
	}
}
