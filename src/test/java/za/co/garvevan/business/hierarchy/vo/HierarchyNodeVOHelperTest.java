/*
 * Checks that the helper builds a HierarchyNodeVO with its links resolved. For the sub-region it
 * expects the parent region, exactly one runner (the consultant) and no administrators; for the
 * branch, the cost centre and the manager. It then inserts a party whose effective period has
 * already ended and checks that the helper still returns that node and leaves the caller's
 * effective date untouched.
 */
package za.co.garvevan.business.hierarchy.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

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
		// Exactly one IsRunBy link is expected, so a second runner in the test data would break
		// this check.
		assertEquals(1, subRegion.getIsRunBy().size());
		assertEquals(TestWorld.CONSULTANT_OID, subRegion.getIsRunBy().get(0).getObjectOid());
		assertTrue(subRegion.getIsAdministeredBy().isEmpty());

		HierarchyNodeVO branch = helper.getHeirarchyNode(new ApplicationContext(), TestWorld.BRANCH_OID);
		assertEquals(TestWorld.COST_CENTRE_NAME, branch.getCostCenter());
		assertEquals(TestWorld.MANAGER_OID, branch.getIsRunBy().get(0).getObjectOid());

		// a branch closed in 2021 is read as it last stood, and the caller's dates stay as they were
		SRSTestContainer.value("INSERT INTO PARTY.PARTY (OID, TYPE_OID, STATUS_CODE, EFFECTIVE_FROM, EFFECTIVE_TO, CREATION_TIME) VALUES "
				+ "(45901, 1643, 1, DATE '2020-01-01', DATE '2021-01-01', TIMESTAMP '2020-01-01 00:00:00')");
		// The organisation row uses the same oid as the party row inserted just above, making that
		// party an organisation.
		SRSTestContainer.value("INSERT INTO PARTY.ORGANISATION (OID) VALUES (45901)");
		ApplicationContext context = new ApplicationContext();
		// The date is captured before the call so the test can show that reading an ended node
		// does not leave the caller's context moved to another date.
		Date today = context.getEffectiveDate();
		assertEquals(45901, helper.getHeirarchyNode(context, 45901).getPartyVO().getObjectOid());
		// Date equality compares millisecond values, so any change to the context's date, however
		// small, fails here.
		assertEquals(today, context.getEffectiveDate());
	}
}
