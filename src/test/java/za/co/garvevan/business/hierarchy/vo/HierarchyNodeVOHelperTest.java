package za.co.garvevan.business.hierarchy.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.ApplicationContext;

public class HierarchyNodeVOHelperTest {

	@Test
	public void buildsANodeWithItsParentManagerAndCostCentre() throws Exception {
		IHierarchyNodeVOHelper helper = SRSTestContainer.bean("HierarchyNodeVOHelper", IHierarchyNodeVOHelper.class);

		HierarchyNodeVO subRegion = helper.getHeirarchyNode(new ApplicationContext(), TestWorld.SUB_REGION_OID);
		assertEquals(TestWorld.REGION_OID, subRegion.getIsPartOf().getObjectOid());
		assertEquals(1, subRegion.getIsRunBy().size());
		assertEquals(TestWorld.CONSULTANT_OID, subRegion.getIsRunBy().get(0).getObjectOid());
		assertTrue(subRegion.getIsAdministeredBy().isEmpty());

		HierarchyNodeVO branch = helper.getHeirarchyNode(new ApplicationContext(), TestWorld.BRANCH_OID);
		assertEquals(TestWorld.COST_CENTRE_NAME, branch.getCostCenter());
		assertEquals(TestWorld.MANAGER_OID, branch.getIsRunBy().get(0).getObjectOid());
	}
}
