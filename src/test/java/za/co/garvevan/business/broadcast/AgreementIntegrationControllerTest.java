/*
 * Checks how the AgreementIntegrationController bean broadcasts agreements. A synchronous
 * broadcast writes the message and a success line to the agreementbusiness output. Schedules land
 * as rows in SRS.SCHEDULED_COMMUNICATION, and the SCHEDULED query counts them by agreement and
 * action. A trial schedule must leave no row behind.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.AgreementManagement.Broadcast_Action;

public class AgreementIntegrationControllerTest {

	/**
	 * The query takes the agreement id and the action name as its first two parameters. Callers
	 * append a date condition and pass its parameter after them.
	 */
	private static final String SCHEDULED = "select count(*) from SRS.SCHEDULED_COMMUNICATION where COMMUNICATIONREFERENCEID = ?"
			+ " and COMMUNICATIONTYPE = 'AGREEMENT_BROADCAST' and COMMUNICATIONSECONDARYTYPE = ?";

	private static IAgreementIntegrationController controller() throws Exception {
		return SRSTestContainer.bean("AgreementIntegrationController", IAgreementIntegrationController.class);
	}

	@Test
	public void theAgreementIsBroadcastNowAndAgainWhenItsPartnershipEnds() throws Exception {
		// Start time passed to written together with the text sought.
		long start = System.currentTimeMillis();

		controller().broadcastAgreementSynchronous(REP_AGREEMENT, TestWorld.USER_OID, Broadcast_Action.UPDATE);

		String broadcast = written("agreementbusiness", start, "<long>" + REP_AGREEMENT + "</long>");
		assertTrue(broadcast.contains("<string>Update</string>") && broadcast.contains("<string>" + TestWorld.USER_UACF_ID + "</string>"), broadcast);
		assertNotNull(written("agreementbusiness", start, "Broadcast of agreement " + REP_AGREEMENT + " succeeded"));
		// Besides the immediate broadcast, the update also schedules one further broadcast of the
		// same agreement for a fixed later date.
		assertEquals(1L, value(SCHEDULED + " and SCHEDULEDDATE = ?", REP_AGREEMENT, "Update", Timestamp.valueOf("2030-03-01 00:00:00")));
	}

	@Test
	public void broadcastsAreScheduledForNowOrADateAndATrialIsRolledBack() throws Exception {
		Timestamp date = Timestamp.valueOf("2027-02-01 00:00:00");

		controller().scheduleAgreementBroadcast(FSP_AGREEMENT, TestWorld.USER_OID, date, Broadcast_Action.TERMINATE);
		controller().scheduleAgreementBroadcast(FSP_AGREEMENT, TestWorld.USER_OID, Broadcast_Action.ADD);
		// The trial of the conversion must leave no scheduled row.
		controller().testScheduleAgreementBroadcast(FSP_AGREEMENT, TestWorld.USER_OID, Broadcast_Action.CONVERSION);

		assertEquals(1L, value(SCHEDULED + " and SCHEDULEDDATE = ?", FSP_AGREEMENT, "Terminate", date));
		// A schedule made without a date is due at once, so its date is no later than the current
		// timestamp.
		assertEquals(1L, value(SCHEDULED + " and SCHEDULEDDATE <= current_timestamp", FSP_AGREEMENT, "Add"));
		assertEquals(0L, value(SCHEDULED, FSP_AGREEMENT, "Conversion"));
	}
}
