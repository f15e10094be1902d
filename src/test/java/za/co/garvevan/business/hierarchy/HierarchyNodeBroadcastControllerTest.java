package za.co.garvevan.business.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.data.DataNotFoundException;

public class HierarchyNodeBroadcastControllerTest {

	@Test
	public void broadcastsANodeWithItsParentAndManagerAsXml() throws Exception {
		IHierarchyNodeBroadcastController controller = SRSTestContainer.bean("HierarchyNodeBroadcastController", IHierarchyNodeBroadcastController.class);

		controller.broadcastNode(new ApplicationContext(), TestWorld.SUB_REGION_OID);

		TextMessage broadcast = (TextMessage) SRSTestContainer.receive("jms/out/HierarchyBroadcastQ", 5000);
		assertEquals(String.valueOf(TestWorld.SUB_REGION_OID), broadcast.getJMSCorrelationID());
		String xml = broadcast.getText();
		assertTrue(xml.contains("<FullBroadcastIndicator>false</FullBroadcastIndicator>"), xml);
		assertTrue(xml.contains("<FullName>Pretoria East Sub Region</FullName>"), xml);
		assertTrue(xml.contains("<IsPartOfVO>") && xml.contains("<FullName>" + TestWorld.REGION_NAME + "</FullName>"), xml);
		assertTrue(xml.contains("<LastName>Mokoena</LastName>") && xml.contains("<MaritalStatus>Married</MaritalStatus>"), xml);

		// a node that is not there is reported and nothing is sent
		assertThrows(DataNotFoundException.class, () -> controller.broadcastNode(new ApplicationContext(), 99999));
		assertNull(SRSTestContainer.receive("jms/out/HierarchyBroadcastQ", 500));
	}
}
