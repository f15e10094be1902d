/*
 * Checks that asking the integration controller to broadcast the sub-region node, for a given
 * user, puts a node request on the node broadcast queue. The request's correlation id is the node
 * oid, and the node id in its DTO equals that oid.
 */
package za.co.garvevan.business.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.jms.ObjectMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.hierarchy.HierarchyBroadcastNodeDTO;

public class HierarchyIntegrationControllerTest {

	@Test
	public void asksForTheBroadcastOfAnEffectiveNode() throws Exception {
		IHierarchyIntegrationController controller = SRSTestContainer.bean("HierarchyIntegrationController", IHierarchyIntegrationController.class);

		controller.broadcastHierarchyNode(TestWorld.SUB_REGION_OID, TestWorld.USER_OID);

		// The selector is built from the oid, so only this node's request is taken.
		ObjectMessage request = (ObjectMessage) SRSTestContainer.receive("jms/HierarhyNodeBroadcastQ",
				"JMSCorrelationID = '" + TestWorld.SUB_REGION_OID + "'", 5000);
		assertEquals(TestWorld.SUB_REGION_OID, ((HierarchyBroadcastNodeDTO) request.getObject()).getNodeId());
	}
}
