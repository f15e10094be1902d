package za.co.garvevan.business.guicontrollers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * The agreement privilege screen jobs, through the deployed AgreementPrivilegesController: the
 * branch manager may view the adviser's agreement 301, and the system user's profile and TAM roles
 * (section "agreement screens" of the test data). Also
 * checks that the navigation tree bean, which declares no jobs, deploys.
 */
public class AgreementPrivilegesControllerTest {

	static IAgreementPrivilegesController privileges() throws Exception {
		return SRSTestContainer.bean("AgreementPrivilegesController", IAgreementPrivilegesController.class);
	}

	@Test
	public void listsTheAgreementsAUserOwnsMayViewOrIsReportedTo() throws Exception {
		List<AgreementPrivilegesDataDTO> own = privileges().getUserOwnAgreements(TestWorld.ADVISER_OID);
		assertEquals(TestWorld.AGREEMENT_OID, own.get(0).getAgreementOID());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), own.get(0).getThirteenDigitCode());

		List<AgreementPrivilegesDataDTO> allowed = privileges().getAgreementsTheUserHasBeenAllowedAccess(TestWorld.MANAGER_OID);
		assertEquals(1, allowed.size());
		assertEquals(TestWorld.AGREEMENT_OID, allowed.get(0).getAgreementOID());
		// the adviser's agreements that others may view, with the viewer
		List<AgreementPrivilegesDataDTO> viewers = privileges().getAgreementsThatTheUserAllowedAccess(TestWorld.ADVISER_OID);
		assertEquals(TestWorld.MANAGER_OID, viewers.get(0).getPartyOid());
		assertEquals(TestWorld.MANAGER_OID, privileges().getAgreementsThatTheUserAllowedAccess(own.get(0)).get(0).getPartyOid());

		// the adviser reports to Thabo Mokoena (party 20001 of the section "sub region")
		assertEquals(Arrays.asList(TestWorld.AGREEMENT_OID), Arrays.asList(privileges().getReportsToAgreements(20001)
				.get(0).getAgreementOID()));
		assertTrue(privileges().getReportsToAgreements(TestWorld.ADVISER_OID).isEmpty());
	}

	@Test
	public void givesTheProfileAndAccessManagerRolesOfAUser() throws Exception {
		assertEquals("Contracting Clerk", privileges().getProfileRoleDTOsForParty(TestWorld.USER_OID).get(0).getRoleName());
		assertThrows(DataNotFoundException.class, () -> privileges().getProfileRoleDTOsForParty(0));
		assertEquals(Arrays.asList("SRS_USER"), privileges().getTamRolesForUacfID(TestWorld.USER_UACF_ID));
	}

	@Test
	public void theNavigationTreeDeploys() throws Exception {
		assertTrue(SRSTestContainer.bean("NavigationTreeBean", NavigationTree.class) != null);
	}
}
