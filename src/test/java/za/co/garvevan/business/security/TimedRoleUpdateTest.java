/*
 * Checks the role-update timer in the test container in two steps. An hourly timer reports its
 * creation and time left, and reports nothing once stopped. A single run then fills in the roles
 * that the security bean reports for the consultant's UACF id.
 */
package za.co.garvevan.business.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;

public class TimedRoleUpdateTest {

	@Test
	public void itsTimerSynchronisesTheProfileRolesToTam() throws Exception {
		ITimedRoleUpdate timer = SRSTestContainer.bean("TimedRoleUpdate", ITimedRoleUpdate.class);
		ISecurityManagement security = SRSTestContainer.bean("SecurityManagement", ISecurityManagement.class);

		timer.startService(new Date(System.currentTimeMillis() + 3600000), 3600000, "Hourly");
		// The first run is 3600000 ms ahead, so the time left reads about 3600 seconds. The
		// pattern accepts 3500 to 3699 to allow for the time spent between start and check.
		assertTrue(timer.checkServiceStatus().matches("Timer 1 Created on .*, 3[56]\\d\\d seconds remaining time till next run"), timer.checkServiceStatus());
		timer.stopService();
		assertNull(timer.checkServiceStatus());

		timer.startService(new Date(System.currentTimeMillis() + 200), "Once");
		// Polls at most 50 times at 200 ms, about 10 seconds, because the once-only timer fires
		// while the test goes on and the roles appear at no fixed moment.
		for (int i = 0; i < 50 && security.getTamRolesForUacfId(TestWorld.CONSULTANT_UACF_ID).isEmpty(); i++) {
			Thread.sleep(200);
		}
		assertEquals(List.of("SRS_CONSULTANT"), security.getTamRolesForUacfId(TestWorld.CONSULTANT_UACF_ID));
	}
}
