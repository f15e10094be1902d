/*
 * Checks the scheduled communication timer. Scheduling a party broadcast starts a stopped timer,
 * which then sends the due row within a minute. The failure report stores its last run date in
 * SRS.SYSTEM_PROPERTY and leaves it unchanged when run again straight away.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;

public class ScheduledCommunicationTimerServiceTest {

	private static IScheduledCommunicationTimerService timer() throws Exception {
		return SRSTestContainer.bean("ScheduledCommunicationTimerService", IScheduledCommunicationTimerService.class);
	}

	@Test
	public void theTimerThatASchedulingStartsSendsTheDueBroadcasts() throws Exception {
		IScheduledCommunicationTimerService timer = timer();
		// Stopped first, so the running state seen after scheduling can only come from the
		// scheduling call.
		timer.stopService();
		assertFalse(timer.isCurrentlyRunning());
		assertEquals("InActive", timer.getCurrentStatus());

		SRSTestContainer.bean("PartyIntegrationController", IPartyIntegrationController.class).schedulePartyBroadcast(REP_OID, TestWorld.USER_OID);

		assertTrue(timer.isCurrentlyRunning());
		assertTrue(timer.getCurrentStatus().endsWith("seconds remaining time till next run"), timer.getCurrentStatus());
		String sent = "select count(*) from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ? and COMMUNICATIONTYPE = 'PARTY_BROADCAST'"
				+ " and TIMESENT is null";
		// Polls once a second for up to 60 seconds, stopping early once the rep has no unsent
		// party broadcast row left.
		for (int i = 0; i < 60 && (Long) value(sent, REP_OID) > 0; i++) {
			Thread.sleep(1000);
		}
		assertEquals(0L, value(sent, REP_OID));
		assertNotNull(message("PartyBroadcastQ", "<PartyOID>" + REP_OID + "</PartyOID>"));
	}

	@Test
	public void theFailureReportRunsOnceADay() throws Exception {
		String lastRun = "select PROPERTY_VALUE from SRS.SYSTEM_PROPERTY where NAME = 'SCHEDULED_COMM_LAST_REPORT_DATE'";

		timer().runReport();
		Object first = value(lastRun);
		timer().runReport();

		assertNotNull(first);
		assertEquals(first, value(lastRun));
	}
}
