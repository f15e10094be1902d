/*
 * Integration test of the future earnings release screen controller. It lists the money provisions
 * of a fixture intermediary agreement with their elements, and turns them into the linked future
 * earnings. It then releases one provision on behalf of a user. SQL counts check that the release
 * was logged and that the provision's elements now fall due and end today.
 */
package za.co.garvevan.business.guicontrollers.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.account.DpeMpeDTO;
import za.co.garvevan.dto.account.DpeMpeGridDTO;
import za.co.garvevan.dto.account.ReleaseFutureEarningDTO;
import za.co.garvevan.srs.type.SRSType;

public class ReleaseFutureEarningGuiControllerTest {

	/** The money provision of the policy LP29002, released here. */
	private static final long RELEASED_PROVISION_OID = 55504;

	@Test
	public void theFutureEarningsOfAPolicyAreListedThenReleasedAndLogged() throws Exception {
		IReleaseFutureEarningGuiController release = SRSTestContainer.bean("ReleaseFutureEarningGuiController", IReleaseFutureEarningGuiController.class);
		// The SRS type tells the controller what kind of id it is given; the same id passed with
		// the person type gives an empty list.
		List<ReleaseFutureEarningDTO> structure = release.allMoneyProvisionInclMoneyProvisionElementsList(ScreenWorld.AGREEMENT_OID, SRSType.INTERMEDIARY_AGREEMENT);
		assertEquals(1, structure.size());
		assertEquals(ScreenWorld.AGREEMENT_OID, structure.get(0).getSrsid());
		// The single agreement entry carries two money provisions, which give the two policies
		// checked next.
		assertEquals(2, structure.get(0).getParticularMPWithElements().size());
		List<DpeMpeDTO> earnings = release.allDPELinkedFutureEarningsRelease(structure);
		// The earnings are compared by position, so they are expected in the policy order LP29001,
		// LP29002.
		assertEquals(Arrays.asList("LP29001", "LP29002"), Arrays.asList(earnings.get(0).getPolicyRef(), earnings.get(1).getPolicyRef()));
		assertTrue(release.allMoneyProvisionInclMoneyProvisionElementsList(ScreenWorld.AGREEMENT_OID, SRSType.PERSON).isEmpty());

		DpeMpeGridDTO selected = new DpeMpeGridDTO();
		selected.setMpoid(RELEASED_PROVISION_OID);
		selected.setSrsId(ScreenWorld.AGREEMENT_OID);
		// Only the money provision oid and the agreement id are set on the selected grid row; one
		// row selected gives one released entry.
		List<DpeMpeGridDTO> released = release.releaseAllFutureEarningsForPolicyList3(Arrays.asList(selected), TestWorld.USER_UACF_ID);

		assertEquals(1, released.size());
		// The release log holds one row for the provision, recorded against the releasing user's
		// UACF id.
		assertEquals(1, RequestFlow.count("SELECT COUNT(*) FROM ACCOUNT.FUTURE_EARNING_RELEASE WHERE MPOID = ? AND RELEASEDBY = ?",
				RELEASED_PROVISION_OID, TestWorld.USER_UACF_ID));
		// Three elements of the released provision have both their due and end dates on the
		// current date; casting to DATE drops the time of day before comparing.
		assertEquals(3, RequestFlow.count("SELECT COUNT(*) FROM FTX.MONEYPROVISIONELEMENT WHERE MONEYPROVISION_ID = ?"
				+ " AND CAST(DUEDATE AS DATE) = CURRENT_DATE AND CAST(ENDDATE AS DATE) = CURRENT_DATE", RELEASED_PROVISION_OID));
	}
}
