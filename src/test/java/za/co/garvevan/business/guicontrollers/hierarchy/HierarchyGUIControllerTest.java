package za.co.garvevan.business.guicontrollers.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.guicontrollers.ratingtable.IMIRatingTableGUIController;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.maintainagreement.BulkAgreementTransferDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.srs.type.SRSType;

public class HierarchyGUIControllerTest {

	private final IHierarchyGUIController hierarchy;

	public HierarchyGUIControllerTest() throws Exception {
		hierarchy = SRSTestContainer.bean("HierarchyGUIController", IHierarchyGUIController.class);
	}

	private static List<Long> oids(java.util.Collection<ResultPartyDTO> parties) {
		return parties.stream().map(ResultPartyDTO::getPartyOid).collect(Collectors.toList());
	}

	@Test
	public void theBranchIsLoadedWithItsParentManagerAndHistory() throws Exception {
		HierarchyNodeDTO branch = hierarchy.getHierarchyNodeDTO(ScreenWorld.BRANCH_OID);
		assertEquals(ScreenWorld.BRANCH_CODE, branch.getBranchCode());
		assertEquals(ScreenWorld.REGION_OID, branch.getParents().get(0).getPartyLink().getPartyOid());
		assertEquals(ScreenWorld.MANAGER_OID, branch.getLinkedEmployees().get(0).getSelectedParty().getPartyOid());
		assertEquals("Manager", branch.getLinkedEmployees().get(0).getHierarchyType().getName());
		assertEquals(ScreenWorld.REGION_OID, hierarchy.getNodeParentHistory(ScreenWorld.BRANCH_OID).get(0).getPartyLink().getPartyOid());
		assertEquals(ScreenWorld.MANAGER_OID, hierarchy.getNodeEmployeeHistory(ScreenWorld.BRANCH_OID).get(0).getSelectedParty().getPartyOid());
		assertThrows(DataNotFoundException.class, () -> hierarchy.getHierarchyNodeDTO(ScreenWorld.ADVISER_OID));
		hierarchy.validateNodeWithoutContactDetail(branch);
		ValidationException e = assertThrows(ValidationException.class,
				() -> hierarchy.validateNodeWithoutContactDetail(hierarchy.getHierarchyNodeDTO(ScreenWorld.OTHER_BRANCH_OID)));
		assertTrue(e.getErrorMessages().contains("Cost centre needs a value if type is Branch"), e.getErrorMessages().toString());
	}

	@Test
	public void nodesArePickedByNameTypeChannelParentAndCode() throws Exception {
		assertEquals(ScreenWorld.BRANCH_OID, hierarchy.findPartyWithObjectOid(ScreenWorld.BRANCH_OID).getPartyOid());
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID), oids(hierarchy.findPartyWithOrganisationName("Cape Town B*")));
		assertEquals(Arrays.asList(ScreenWorld.OTHER_BRANCH_OID), oids(hierarchy.findPartyWithOrganisationNameOfType("Bell*", SRSType.BRANCH)));
		List<Long> retailBranches = oids(hierarchy.getHeirarchyNodesByTypeAndChannel(SRSType.BRANCH, ScreenWorld.DIVISION_OID, false));
		Collections.sort(retailBranches);
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID, ScreenWorld.OTHER_BRANCH_OID), retailBranches);
		assertTrue(oids(hierarchy.findPartiesByType(SRSType.REGION)).containsAll(Arrays.asList(TestWorld.REGION_OID, ScreenWorld.REGION_OID)));
		assertEquals(ScreenWorld.REGION_OID, hierarchy.findParentOfHierarchyNode(ScreenWorld.BRANCH_OID, SRSType.BRANCH).getPartyOid());
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID), oids(hierarchy.findHierarchyNodeWithExternalReference(ScreenWorld.BRANCH_CODE)));
		assertTrue(hierarchy.getHierarchyChannelList().stream().anyMatch(d -> d.getOid() == ScreenWorld.DIVISION_OID));
		assertEquals(TestWorld.MANAGER_OID, hierarchy.findUserWithUACFID("AVM").get(0).getPartyOid());
		assertEquals(1L, hierarchy.findLBFNDPRelations(SRSType.ADDITIONALBRANCHOF, 1, ScreenWorld.OTHER_BRANCH_OID));
		assertEquals(0L, hierarchy.findLBFNDPRelations(SRSType.ADDITIONALBRANCHOF, 2, ScreenWorld.OTHER_BRANCH_OID));
	}

	@Test
	public void theScreensListsOfTypesCategoriesAndCostCentres() throws Exception {
		assertTrue(hierarchy.getHierarchyTypeList().stream().anyMatch(t -> t.getOid() == SRSType.BRANCH));
		assertEquals(5, hierarchy.getEmployeeTypeList().size());
		assertEquals(Arrays.asList(SRSType.REGION, SRSType.SUBREGION), hierarchy.getAllowableHierarchyParentTypesForChildTypes(SRSType.BRANCH));
		assertEquals(TestWorld.COST_CENTRE_NAME, hierarchy.getCostCenters().get(0).getName());
		assertEquals(3, hierarchy.getOrganisationTypes().size());
		assertEquals(3, hierarchy.getBranchCategories().size());
		assertTrue(hierarchy.getTypeListForCategories(SRSType.COMPANY).stream().anyMatch(t -> t.getOid() == SRSType.DIVISION));
		assertThrows(DataNotFoundException.class, () -> hierarchy.getTypeListForCategories(SRSType.BRANCH));
	}

	@Test
	public void theBranchsAgreementsHomesAndOutstandingRequests() throws Exception {
		List<Long> agreements = hierarchy.findAllAgreementsLinkedToHierarchyNode(ScreenWorld.BRANCH_OID, null, null).stream()
				.map(a -> a.getAgreementNumber()).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList(ScreenWorld.AGREEMENT_OID, ScreenWorld.CONSULTANT_AGREEMENT_OID), agreements);
		assertEquals(Long.valueOf(ScreenWorld.BRANCH_OID), hierarchy.findAllAgreementHomeRoles(Arrays.asList(ScreenWorld.AGREEMENT_OID)).iterator().next().getRolePlayerID());
		assertTrue(hierarchy.findAllOutstandingHomeRequestsForAgreements(Arrays.asList(ScreenWorld.AGREEMENT_OID)).getResultList().isEmpty());
		assertTrue(hierarchy.findOutstandingNodeRequest(ScreenWorld.BRANCH_OID, new RequestKindType[] { RequestKindType.MaintainHierarchyNodeDetails }).isEmpty());
	}

	@Test
	public void theHomeToMustBeAnotherBranchOfTheSameDivision() throws Exception {
		ObjectReference capeTown = new ObjectReference(1, SRSType.BRANCH, ScreenWorld.BRANCH_OID);
		hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(ScreenWorld.OTHER_BRANCH_OID));
		assertThrows(ValidationException.class, () -> hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(ScreenWorld.BRANCH_OID)));
		ValidationException e = assertThrows(ValidationException.class,
				() -> hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(TestWorld.BRANCH_OID)));
		assertTrue(e.getErrorMessages().get(0).startsWith("The Division for the Agreement must remain the same"));

		List<BulkAgreementTransferDTO> tooMany = new ArrayList<BulkAgreementTransferDTO>(Collections.nCopies(51, new BulkAgreementTransferDTO()));
		assertTrue(assertThrows(ValidationException.class, () -> hierarchy.validateBranchTransferRequirements(tooMany)).getErrorMessages().get(0)
				.endsWith("please unselect 1 to proceed"));
	}

	@Test
	public void aSuburbsMIClassificationIsFound() throws Exception {
		IMIRatingTableGUIController mi = SRSTestContainer.bean("MIRatingTableGUIController", IMIRatingTableGUIController.class);
		HierarchyNodeCharacteristicsDTO characteristics = new HierarchyNodeCharacteristicsDTO();
		characteristics.getBranchType().setName("Liberty Branch");
		characteristics.getBranchType().setValue(1L);
		mi.insertOrUpdateRatingRequest(characteristics, TestWorld.USER_UACF_ID);
		assertTrue(hierarchy.findNodeCharacteristicsByBranchType(1).stream().anyMatch(c -> c.getOid().equals(characteristics.getOid())));

		HierarchyAddressClassificationDTO classification = new HierarchyAddressClassificationDTO();
		classification.setOid(0L);
		classification.setSuburb("Oranjezicht");
		classification.setTown("Cape Town");
		mi.insertOrUpdateRatingRequest(classification, TestWorld.USER_UACF_ID);

		List<MiHierarchyNodeAddressClassificationEntity> found = hierarchy.findByMIHierNodeAddressClassBySuburb("oranjezicht");
		assertEquals("Cape Town", found.get(0).getTown());
		assertTrue(hierarchy.buildMiHierarchyNodeAddressClassificationDTO(found) != null);
		assertNull(hierarchy.buildMiHierarchyNodeAddressClassificationDTO(hierarchy.findByMIHierNodeAddressClassBySuburb("Nowhere")));
	}
}
