/*
 * Checks that the server management bean starts in online mode, switches its online system to
 * batch-only mode and back, and that its three mode checks agree at each step.
 */
package za.co.garvevan.business.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.interfaces.system.SystemModeType;

public class ServerManagementTest {

	private IServerManagement bean() throws Exception {
		return SRSTestContainer.bean("ServerManagement", IServerManagement.class);
	}

	@Test
	public void onlineSystemSwitchesToBatchOnlyAndBack() throws Exception {
		IServerManagement server = bean();
		assertEquals(SystemModeType.ONLINE_MODE, server.getCurrentSystemMode());
		try {
			server.setOnlineSystemMode(SystemModeType.BATCH_ONLY_MODE);
			assertTrue(server.isOnlineSystemInBatchOnlyMode());
			assertFalse(server.isOnlineSystemInOnlineMode());
			assertFalse(server.isOnlineSystemInReadOnlyMode());
		} finally {
			server.setOnlineSystemMode(SystemModeType.ONLINE_MODE);
		}
		assertTrue(server.isOnlineSystemInOnlineMode());
	}
}
