/*
 * Checks the scheduled communication controller. execute sends the due rows of each broadcast kind
 * and records each outcome on its row. Success or failure can also be written straight onto due
 * rows.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.interfaces.broadcast.CommunicationType;

public class ScheduledCommunicationControllerTest {

	/**
	 * Renders the newest row for a reference and type as the time sent or 'unsent', then the tries
	 * count, then the last error, so one string match checks all three. Because of the coalesces,
	 * a fresh row reads 'unsent 0 '.
	 */
	private static final String OUTCOME = "select coalesce(cast(TIMESENT as varchar(30)), 'unsent') || ' ' || coalesce(TRIES_COUNT, 0) || ' ' || coalesce(LAST_ERROR, '')"
			+ " from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ? and COMMUNICATIONTYPE = ? order by ID desc";

	private static IScheduledCommunicationController controller() throws Exception {
		return SRSTestContainer.bean("ScheduledCommunicationController", IScheduledCommunicationController.class);
	}

	@Test
	public void theDueBroadcastsAreTransmittedEachByItsKindAndEachInItsOwnTransaction() throws Exception {
		IScheduledCommunicationController controller = controller();
		Date now = new Date();
		String segmentEnd = "update RATING.SEGMENT set ENDDATE = ? where ID = 40002";
		controller.scheduleCommunication(REP_OID, CommunicationType.PARTY_BROADCAST, null, now, TestWorld.USER_OID);
		controller.scheduleCommunication(TIED_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST, "Update", now, TestWorld.USER_OID);
		controller.scheduleCommunication(40199, CommunicationType.AGREEMENT_BROADCAST, "Update", now, TestWorld.USER_OID);
		controller.scheduleCommunication(FSP_OID, CommunicationType.FITANDPROPER_BROADCAST, null, now, TestWorld.USER_OID);
		controller.scheduleCommunication(BRANCH_OID, CommunicationType.HIERARCHY_BROADCAST, null, now, TestWorld.USER_OID);
		try {
			// without the branch's segment the tied agreement is broadcast with no effective AQC values
			value(segmentEnd, java.sql.Date.valueOf("2020-01-02"));
			controller.execute(new Date(), ScheduledCommunicationTimerService.RUN_INTERVAL);
		} finally {
			value(segmentEnd, java.sql.Date.valueOf("9999-12-31"));
		}

		assertNotNull(message("PartyBroadcastQ", "<PartyOID>" + REP_OID + "</PartyOID>"));
		// A sent row reads as a timestamp beginning with a 20xx year, then one try, then an empty
		// error.
		assertTrue(((String) value(OUTCOME, REP_OID, "PARTY_BROADCAST")).matches("20\\d\\d-.* 1 "));
		assertTrue(((String) value(OUTCOME, BRANCH_OID, "HIERARCHY_BROADCAST")).matches("20\\d\\d-.* 1 "));
		assertTrue(((String) value(OUTCOME, TIED_AGREEMENT, "AGREEMENT_BROADCAST")).matches("20\\d\\d-.* 1 "));
		// there is no agreement 40199: tried once, to be tried again
		assertTrue(((String) value(OUTCOME, 40199, "AGREEMENT_BROADCAST")).matches("(?s)unsent 1 .*Could not find agreement with id 40199.*"));
		// Moodle knows nothing of the FSP: not to be tried again
		assertTrue(((String) value(OUTCOME, FSP_OID, "FITANDPROPER_BROADCAST")).matches("20\\d\\d-.* 11 Moodle holds no qualifications.*"));
	}

	@Test
	public void theOutcomeOfABroadcastIsKeptOnItsDueSchedules() throws Exception {
		IScheduledCommunicationController controller = controller();
		controller.scheduleCommunication(TIED_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST, "Add", new Date(), TestWorld.USER_OID);

		// The failure leaves the row unsent, sets tries to 1 and stores the exception message as
		// the last error.
		controller.persistBroadcastFailure(TIED_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST, "Add", new IllegalStateException("queue down"));
		assertEquals("unsent 1 queue down", value(OUTCOME, TIED_AGREEMENT, "AGREEMENT_BROADCAST"));
		controller.persistBroadcastSuccess(TIED_AGREEMENT, CommunicationType.AGREEMENT_BROADCAST, "Add");
		// Success then stamps the time sent and raises tries to 2, while the earlier error text
		// stays.
		assertTrue(((String) value(OUTCOME, TIED_AGREEMENT, "AGREEMENT_BROADCAST")).matches("20\\d\\d-.* 2 queue down"));
	}
}
