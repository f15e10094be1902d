/*
 * Tests the controller that turns hierarchy nodes into XML broadcasts on the outbound queue. A
 * single-node broadcast of the sub-region is received by its correlation id. The test checks that
 * it is marked as not full and carries the node's name, its parent region inside IsPartOfVO, and
 * its manager's personal details. An unknown node id must throw DataNotFoundException and send
 * nothing. The full broadcast is drained from the queue and checked for order, with the company
 * left out.
 */
package za.co.garvevan.business.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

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

		// A fresh ApplicationContext is passed, so the broadcast uses the context's own default
		// dates.
		controller.broadcastNode(new ApplicationContext(), TestWorld.SUB_REGION_OID);

		TextMessage broadcast = (TextMessage) SRSTestContainer.receive("jms/out/HierarchyBroadcastQ",
				"JMSCorrelationID = '" + TestWorld.SUB_REGION_OID + "'", 5000);
		String xml = broadcast.getText();
		assertTrue(xml.contains("<FullBroadcastIndicator>false</FullBroadcastIndicator>"), xml);
		assertTrue(xml.contains("<FullName>Pretoria East Sub Region</FullName>"), xml);
		assertTrue(xml.contains("<IsPartOfVO>") && xml.contains("<FullName>" + TestWorld.REGION_NAME + "</FullName>"), xml);
		assertTrue(xml.contains("<LastName>Mokoena</LastName>") && xml.contains("<MaritalStatus>Married</MaritalStatus>"), xml);

		// a node that is not there is reported and nothing is sent
		assertThrows(DataNotFoundException.class, () -> controller.broadcastNode(new ApplicationContext(), 99999));
		// A short 500 ms wait is enough because nothing should arrive; receive returns null once
		// the wait runs out.
		assertNull(SRSTestContainer.receive("jms/out/HierarchyBroadcastQ", "JMSCorrelationID = '99999'", 500));
	}

	@Test
	public void fullBroadcastSendsEveryNodeFromTheDivisionsDown() throws Exception {
		IHierarchyNodeBroadcastController controller = SRSTestContainer.bean("HierarchyNodeBroadcastController", IHierarchyNodeBroadcastController.class);

		controller.broadcastFullHierarchy(new ApplicationContext());

		List<String> nodes = new ArrayList<String>();
		// With no selector, the loop takes every message until 2000 ms pass without one, which
		// drains the queue.
		for (TextMessage broadcast; (broadcast = (TextMessage) SRSTestContainer.receive("jms/out/HierarchyBroadcastQ", 2000)) != null;) {
			// only a partial broadcast says that it is not full (other tests' partial ones may still wait on the queue)
			if (!broadcast.getText().contains("FullBroadcastIndicator")) {
				// The correlation id of each full-broadcast message is the node oid, so the list
				// records the order in which nodes were sent.
				nodes.add(broadcast.getJMSCorrelationID());
			}
		}
		// from the divisions down to the units; the company is no node of the broadcast
		int division = nodes.indexOf(String.valueOf(TestWorld.DIVISION_OID));
		int branch = nodes.indexOf(String.valueOf(TestWorld.BRANCH_OID));
		// indexOf gives -1 for a missing oid, so this chain also proves all three are present. If
		// branch were -1, division < branch would fail with division >= 0; if unit were -1, branch
		// < -1 would fail.
		assertTrue(division >= 0 && division < branch && branch < nodes.indexOf(String.valueOf(TestWorld.UNIT_OID)), nodes.toString());
		assertTrue(!nodes.contains(String.valueOf(TestWorld.COMPANY_OID)), nodes.toString());
	}
}
