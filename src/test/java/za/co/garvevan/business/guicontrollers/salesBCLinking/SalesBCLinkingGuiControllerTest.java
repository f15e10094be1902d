/*
 * Exercises the sales BC linking screen controller: finding a manager's branch, the region above
 * it and the branch's one servicing panel, finding adviser links by agreement, consultant code and
 * panel, and linking and unlinking an adviser through requests. assertLinkOfTheAdviser holds the
 * fields that the reference link must show, whichever search finds it. The request test raises a
 * cross-region link as a user through callAs and authorises it through ScreenWorld, then raises
 * its end twice, declining once and authorising once, and checks the panel's links with linkOf
 * after each step.
 */
package za.co.garvevan.business.guicontrollers.salesBCLinking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.agreement.SalesBCLinking.LinkedAdviserDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

public class SalesBCLinkingGuiControllerTest {

	private final ISalesBCLinkingGuiController linking;

	public SalesBCLinkingGuiControllerTest() throws Exception {
		linking = SRSTestContainer.bean("SalesBCLinkingGuiController", ISalesBCLinkingGuiController.class);
	}

	/** The adviser's link to the Cape Town panel, as every search shows it. */
	private static void assertLinkOfTheAdviser(LinkedAdviserDTO link) {
		assertEquals(ScreenWorld.AGREEMENT_OID, link.getAgreementNumber());
		assertEquals("Johan Botha", link.getAdviserName());
		assertEquals("Cape Town Branch", link.getBranchName());
		assertEquals("Lerato Khumalo", link.getServicingConsultantName());
		// The consultant code is compared as text, the string form of the numeric code.
		assertEquals(String.valueOf(ScreenWorld.CONSULTANT_AGREEMENT_CODE), link.getConsultantCode());
		assertEquals("Primary", link.getServiceType().getName());
	}

	@Test
	public void theManagersBranchAndItsServicingPanelAreFound() throws Exception {
		assertEquals(ScreenWorld.BRANCH_OID, linking.findAllBranchNamesList(ScreenWorld.MANAGER_OID).get(0).getOid());
		assertEquals(ScreenWorld.REGION_OID, linking.getRegionPartyOID(ScreenWorld.BRANCH_OID));

		List<ServicingPanelDTO> panels = linking.findAllServicingPanels(ScreenWorld.BRANCH_OID);
		assertEquals(1, panels.size());
		assertEquals("MCC01", panels.get(0).getMcccode());
		assertEquals("Lerato Khumalo", panels.get(0).getConsultantName());
		assertLinkOfTheAdviser(panels.get(0).getLinkedAdvisersList().get(0));
		// The name pattern is passed with its trailing *, and only the pattern matching the
		// panel's name finds it.
		assertEquals(ScreenWorld.PANEL_OID, linking.findPanelOIDFromPanelName("cape*").get(0).getPanelOID());
		assertTrue(linking.findPanelOIDFromPanelName("durban*").isEmpty());
	}

	@Test
	public void theAdvisersLinksAreFoundByAgreementConsultantCodeAndPanel() throws Exception {
		List<LinkedAdviserDTO> byAgreement = linking.findAdviserDetailsWithAgmtNumber(ScreenWorld.AGREEMENT_OID, AgreementSearchType.SRS_AGREEMENT);
		assertEquals(1, byAgreement.size());
		assertLinkOfTheAdviser(byAgreement.get(0));
		assertLinkOfTheAdviser(linking.findAdviserDetailsWithAgmtNumber(ScreenWorld.CONSULTANT_CODE, AgreementSearchType.CONSULTANT_CODE).get(0));
		LinkedAdviserDTO byPanel = linking.findAdviserDetailsWithPanelOid(ScreenWorld.PANEL_OID).get(0);
		assertLinkOfTheAdviser(byPanel);
		// The panel search also fills the adviser's own consultant code, which differs from the
		// servicing consultant's code checked in assertLinkOfTheAdviser.
		assertEquals(String.valueOf(ScreenWorld.CONSULTANT_CODE), byPanel.getAdviserConsultantCode());
		// The adviser's panels are listed by their consultant agreement codes.
		assertEquals(Arrays.asList(ScreenWorld.CONSULTANT_AGREEMENT_CODE), linking.getAdviserPanels(ScreenWorld.ADVISER_OID));

		// Only the "Brokerage" sales category lets an adviser be linked here.
		assertTrue(linking.isAdviserSalesCatAllowed("Brokerage"));
		assertFalse(linking.isAdviserSalesCatAllowed("Agency"));
	}

	/**
	 * The cross-region link of the Pretoria adviser's agreement, once authorised, is among the
	 * panel's links (of the panel's service type); its end, declined, leaves it there, and, authorised,
	 * takes it off.
	 */
	@Test
	public void advisersAreLinkedToThePanelAndUnlinkedThroughRequests() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		ServicingPanelDTO panel = linking.findAllServicingPanels(ScreenWorld.BRANCH_OID).get(0);
		// A second adviser's agreement, from TestWorld rather than ScreenWorld, given only its
		// agreement, adviser and branch.
		LinkedAdviserDTO pretoria = new LinkedAdviserDTO();
		pretoria.setAgreementNumber(TestWorld.AGREEMENT_OID);
		pretoria.setAdviserOID(TestWorld.ADVISER_OID);
		pretoria.setBranchOID(TestWorld.BRANCH_OID);
		RequestKindType crossRegion = RequestKindType.MaintainCrossRegionServicingRelationships;
		// The raise returns the kind number of the request it raised, compared with the
		// cross-region kind.
		assertEquals(crossRegion.getRequestKind(), (int) SRSTestContainer.callAs(TestWorld.USER_UACF_ID,
				() -> linking.raiseAdviserLinkingRequest(user, panel, Arrays.asList(pretoria), new RequestKindType[] { crossRegion })));
		// The raised request is recorded against the panel's party oid.
		assertEquals(1, RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(ScreenWorld.PANEL_OID, crossRegion).size());
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(ScreenWorld.waitingRequest(crossRegion)));
		LinkedAdviserDTO linked = linkOf(TestWorld.AGREEMENT_OID);
		assertEquals("Primary", linked.getServiceType().getName());

		// its end: declined, then authorised
		RequestKindType singleRegion = RequestKindType.MaintainSingleRegionServicingRelationships;
		// With the end-link action set, the same raise call ends the links passed to it, here as a
		// single-region request.
		panel.setEndLinkAction(true);
		// A Callable because the end is raised twice, once to decline and once to authorise; each
		// call raises a fresh request and returns its waiting id.
		Callable<Long> end = () -> {
			assertEquals(singleRegion.getRequestKind(), (int) SRSTestContainer.callAs(TestWorld.USER_UACF_ID,
					() -> linking.raiseAdviserLinkingRequest(user, panel, Arrays.asList(linked), new RequestKindType[] { singleRegion })));
			return ScreenWorld.waitingRequest(singleRegion);
		};
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), ScreenWorld.decline(end.call()));
		// The declined end leaves the panel's link equal to the one found before it.
		assertEquals(linked, linkOf(TestWorld.AGREEMENT_OID));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(end.call()));
		assertNull(linkOf(TestWorld.AGREEMENT_OID));
		// Only the new link is removed; the reference adviser's link is still on the panel.
		assertLinkOfTheAdviser(linkOf(ScreenWorld.AGREEMENT_OID));
	}

	/** The panel's link of the agreement, as the screen lists them, or null. */
	private LinkedAdviserDTO linkOf(long agreementNr) throws Exception {
		return linking.findAdviserDetailsWithPanelOid(ScreenWorld.PANEL_OID).stream().filter(link -> link.getAgreementNumber() == agreementNr)
				.findFirst().orElse(null);
	}
}
