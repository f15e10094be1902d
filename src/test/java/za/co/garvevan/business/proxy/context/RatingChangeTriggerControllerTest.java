/*
 * Checks that table-change triggers on the rating controller schedule a fit and proper broadcast
 * for the stored adviser. Scheduling runs on separate threads, so the test polls the
 * SCHEDULED_COMMUNICATION table. It then expects exactly one row and deletes the matching rows.
 */
package za.co.garvevan.business.proxy.context;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.interfaces.rating.IRatingChangeTriggerController;

public class RatingChangeTriggerControllerTest {

	@Test
	public void aChangedFitAndProperTableSchedulesTheBroadcastOfEveryStoredParty() throws Exception {
		IRatingChangeTriggerController controller = SRSTestContainer.bean("RatingChangeTriggerController", IRatingChangeTriggerController.class);

		// Two tables are triggered, yet exactly one broadcast row is expected afterwards.
		controller.checkTableTriggers("srs.commission_rates");
		controller.checkTableTriggers("srs.fit_proper_channel_waiver");

		// the broadcasts are scheduled on threads of their own
		for (int i = 0; i < 50 && scheduledBroadcasts("SELECT COUNT(*)") == 0; i++) {
			Thread.sleep(100);
		}
		// The extra half second lets any later broadcasts land before the exact count is checked.
		Thread.sleep(500);
		assertEquals(1, scheduledBroadcasts("SELECT COUNT(*)"));
		// Removing the rows lets a rerun start from a count of zero.
		scheduledBroadcasts("DELETE");
	}

	/** Runs the statement on the fit and proper broadcasts scheduled for the stored adviser. */
	private static long scheduledBroadcasts(String statement) throws Exception {
		// The same FROM and WHERE clause serves both counting and deleting, so the statement word
		// decides what runs.
		return ((Number) SRSTestContainer.value(statement
				+ " FROM SRS.SCHEDULED_COMMUNICATION WHERE COMMUNICATIONREFERENCEID = ? AND COMMUNICATIONTYPE = 'FITANDPROPER_BROADCAST'",
				MessagingWorld.ADVISER_OID)).longValue();
	}
}
