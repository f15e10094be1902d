package za.co.garvevan.business.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.ibm.websphere.management.MBeanFactory;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.interfaces.system.SystemModeType;

public class ServerManagementTest {

	private IServerManagement bean() throws Exception {
		return SRSTestContainer.bean("ServerManagement", IServerManagement.class);
	}

	@Test
	public void versionsAreTheApplicationMBeansAttributes() throws Exception {
		assertEquals(MBeanFactory.POM_VERSION, bean().getApplicationVersion());
		assertEquals("1.0.0", bean().getBuildVersion());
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

	@Test
	public void lastReportDateIsKept() throws Exception {
		Date now = new Date();
		bean().setLastScheduledCommunicationReportDate(now);
		assertEquals(now, bean().getLastScheduledCommunicationReportDate());
	}
}
