/*
 * Exercises the hierarchy controller on the seeded branches, regions, units and agreements.
 * Read-only tests cover loading a node with its parents, managers and history, finding nodes by
 * name, type, channel, parent and code, the screen's lookup lists, and validation of home
 * transfers and node details. The other tests change data only through requests. A node store,
 * termination, reactivation or bulk agreement transfer is raised as the test user with callAs and
 * leaves an outstanding request. That request takes effect only after ScreenWorld.authorise, or
 * not at all when it is declined. Several tests load the same node twice, so that one copy can be
 * edited while the other stays as the previous state the controller compares against.
 */
package za.co.garvevan.business.guicontrollers.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.SerializationUtils;
import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.guicontrollers.agreement.AgreementGUIControllerTest;
import za.co.garvevan.business.guicontrollers.ratingtable.IMIRatingTableGUIController;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRolesRequestConfiguration;
import za.co.garvevan.dto.agreement.maintainagreement.BulkAgreementTransferDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.srs.type.SRSType;

public class HierarchyGUIControllerTest {

	private final IHierarchyGUIController hierarchy;

	public HierarchyGUIControllerTest() throws Exception {
		hierarchy = SRSTestContainer.bean("HierarchyGUIController", IHierarchyGUIController.class);
	}

	/**
	 * Reduces search results to party oids so they can be compared with plain lists of expected
	 * oids.
	 */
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
		// Both the parent history and the employee history start with the current region link and
		// manager.
		assertEquals(ScreenWorld.REGION_OID, hierarchy.getNodeParentHistory(ScreenWorld.BRANCH_OID).get(0).getPartyLink().getPartyOid());
		assertEquals(ScreenWorld.MANAGER_OID, hierarchy.getNodeEmployeeHistory(ScreenWorld.BRANCH_OID).get(0).getSelectedParty().getPartyOid());
		// An adviser is not a hierarchy node, so loading it as one fails.
		assertThrows(DataNotFoundException.class, () -> hierarchy.getHierarchyNodeDTO(ScreenWorld.ADVISER_OID));
		hierarchy.validateNodeWithoutContactDetail(branch);
		ValidationException e = assertThrows(ValidationException.class,
				() -> hierarchy.validateNodeWithoutContactDetail(hierarchy.getHierarchyNodeDTO(ScreenWorld.OTHER_BRANCH_OID)));
		// The second branch has no cost centre, which a branch requires; if the assertion fails,
		// the message list is shown.
		assertTrue(e.getErrorMessages().contains("Cost centre needs a value if type is Branch"), e.getErrorMessages().toString());
	}

	@Test
	public void nodesArePickedByNameTypeChannelParentAndCode() throws Exception {
		assertEquals(ScreenWorld.BRANCH_OID, hierarchy.findPartyWithObjectOid(ScreenWorld.BRANCH_OID).getPartyOid());
		// The trailing asterisk in the name acts as a wildcard.
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID), oids(hierarchy.findPartyWithOrganisationName("Cape Town B*")));
		assertEquals(Arrays.asList(ScreenWorld.OTHER_BRANCH_OID), oids(hierarchy.findPartyWithOrganisationNameOfType("Bell*", SRSType.BRANCH)));
		List<Long> retailBranches = oids(hierarchy.getHeirarchyNodesByTypeAndChannel(SRSType.BRANCH, ScreenWorld.DIVISION_OID, false));
		// The list is sorted because the test does not rely on the order the controller returns.
		Collections.sort(retailBranches);
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID, ScreenWorld.OTHER_BRANCH_OID), retailBranches);
		// containsAll is used because other regions may exist in the seeded data.
		assertTrue(oids(hierarchy.findPartiesByType(SRSType.REGION)).containsAll(Arrays.asList(TestWorld.REGION_OID, ScreenWorld.REGION_OID)));
		// Searching upward from the branch reaches the seeded region as its parent.
		assertEquals(ScreenWorld.REGION_OID, hierarchy.findParentOfHierarchyNode(ScreenWorld.BRANCH_OID, SRSType.BRANCH).getPartyOid());
		assertEquals(Arrays.asList(ScreenWorld.BRANCH_OID), oids(hierarchy.findHierarchyNodeWithExternalReference(ScreenWorld.BRANCH_CODE)));
		assertTrue(hierarchy.getHierarchyChannelList().stream().anyMatch(d -> d.getOid() == ScreenWorld.DIVISION_OID));
		assertEquals(TestWorld.MANAGER_OID, hierarchy.findUserWithUACFID("AVM").get(0).getPartyOid());
		// One additional-branch relation is counted for the second branch with the argument 1, and
		// none with 2.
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
		// A branch has no categories of types beneath it, so this lookup throws rather than
		// returning an empty list.
		assertThrows(DataNotFoundException.class, () -> hierarchy.getTypeListForCategories(SRSType.BRANCH));
	}

	@Test
	public void theBranchsAgreementsHomesAndOutstandingRequests() throws Exception {
		// Null filters return every agreement linked to the branch, and the agreement numbers are
		// sorted for a stable comparison.
		List<Long> agreements = hierarchy.findAllAgreementsLinkedToHierarchyNode(ScreenWorld.BRANCH_OID, null, null).stream()
				.map(a -> a.getAgreementNumber()).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList(ScreenWorld.AGREEMENT_OID, ScreenWorld.CONSULTANT_AGREEMENT_OID), agreements);
		// The branch plays the agreement's home role.
		assertEquals(Long.valueOf(ScreenWorld.BRANCH_OID), hierarchy.findAllAgreementHomeRoles(Arrays.asList(ScreenWorld.AGREEMENT_OID)).iterator().next().getRolePlayerID());
	}

	@Test
	public void theHomeToMustBeAnotherBranchOfTheSameDivision() throws Exception {
		ObjectReference capeTown = new ObjectReference(1, SRSType.BRANCH, ScreenWorld.BRANCH_OID);
		// A different branch in the same division is accepted. The branch the agreement already
		// has is refused, and so is a branch of another division.
		hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(ScreenWorld.OTHER_BRANCH_OID));
		assertThrows(ValidationException.class, () -> hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(ScreenWorld.BRANCH_OID)));
		ValidationException e = assertThrows(ValidationException.class,
				() -> hierarchy.validateHomeToChosen(capeTown, hierarchy.findPartyWithObjectOid(TestWorld.BRANCH_OID)));
		assertTrue(e.getErrorMessages().get(0).startsWith("The Division for the Agreement must remain the same"));

		// The 51 entries are one shared empty DTO, so the test relies on the count alone: 51
		// selections draw a message asking to unselect 1.
		List<BulkAgreementTransferDTO> tooMany = new ArrayList<BulkAgreementTransferDTO>(Collections.nCopies(51, new BulkAgreementTransferDTO()));
		assertTrue(assertThrows(ValidationException.class, () -> hierarchy.validateBranchTransferRequirements(tooMany)).getErrorMessages().get(0)
				.endsWith("please unselect 1 to proceed"));
	}

	@Test
	public void aSuburbsMIClassificationIsFound() throws Exception {
		IMIRatingTableGUIController mi = SRSTestContainer.bean("MIRatingTableGUIController", IMIRatingTableGUIController.class);
		HierarchyNodeCharacteristicsDTO characteristics = new HierarchyNodeCharacteristicsDTO();
		// The branch type value 1 is what findNodeCharacteristicsByBranchType(1) is queried with
		// below.
		characteristics.getBranchType().setName("Liberty Branch");
		characteristics.getBranchType().setValue(1L);
		mi.insertOrUpdateRatingRequest(characteristics, TestWorld.USER_UACF_ID);
		// The insert is expected to fill in the DTO's oid, and that is how the stored row is
		// recognised.
		assertTrue(hierarchy.findNodeCharacteristicsByBranchType(1).stream().anyMatch(c -> c.getOid().equals(characteristics.getOid())));

		HierarchyAddressClassificationDTO classification = new HierarchyAddressClassificationDTO();
		// Oid 0 makes this a new classification row.
		classification.setOid(0L);
		classification.setSuburb("Oranjezicht");
		classification.setTown("Cape Town");
		mi.insertOrUpdateRatingRequest(classification, TestWorld.USER_UACF_ID);

		// The lowercase suburb still finds the row stored as "Oranjezicht", so the search ignores
		// case.
		List<MiHierarchyNodeAddressClassificationEntity> found = hierarchy.findByMIHierNodeAddressClassBySuburb("oranjezicht");
		assertEquals("Cape Town", found.get(0).getTown());
		assertTrue(hierarchy.buildMiHierarchyNodeAddressClassificationDTO(found) != null);
		// When no row matches, the builder returns null rather than an empty DTO.
		assertNull(hierarchy.buildMiHierarchyNodeAddressClassificationDTO(hierarchy.findByMIHierNodeAddressClassBySuburb("Nowhere")));
	}

	/**
	 * A transfer of the agreement from now to the node under the consultant code, as the bulk
	 * transfer screen gives it: the home it holds (under the code it has) ends, and the new one starts.
	 */
	private BulkAgreementTransferDTO transfer(long agreementNr, String code, long node, String consultantCode) throws Exception {
		// The agreement must hold at least one home role, since get(0) throws on an empty list,
		// and only the first role is transferred.
		List<AgreementRoleDTO> before = new ArrayList<AgreementRoleDTO>(hierarchy.findAllAgreementHomeRoles(Arrays.asList(agreementNr)));
		Date now = new Date();
		// Serialization cloning lets the copies be edited while the roles in before stay
		// untouched, because those roles become the previous data.
		AgreementHomeRoleDTO ended = (AgreementHomeRoleDTO) SerializationUtils.clone(before.get(0));
		ended.setEffectiveTo(now);
		ended.setConsultantCode(code);
		// The ended role keeps its role player, but its full party reference has to be set
		// explicitly.
		ended.setRolePlayerReference(hierarchy.findPartyWithObjectOid(ended.getRolePlayerID()));
		AgreementHomeRoleDTO home = (AgreementHomeRoleDTO) SerializationUtils.clone(before.get(0));
		// Role id 0 marks the second copy as a new role rather than an update of the existing one.
		home.setRoleID(0L);
		home.setRolePlayerReference(hierarchy.findPartyWithObjectOid(node));
		home.setConsultantCode(consultantCode);
		home.setEffectiveFrom(now);
		BulkAgreementTransferDTO transfer = new BulkAgreementTransferDTO();
		// maintain is called separately for the request data and the previous data, so the two
		// configurations do not share one AgreementDTO.
		transfer.setRequestData(new MaintainAgreementRequestConfigurationDTO(maintain(agreementNr)));
		transfer.getRequestData().setAgreementHomeRoles(new AgreementRolesRequestConfiguration(Arrays.asList(ended, home)));
		transfer.setPreviousData(new MaintainAgreementRequestConfigurationDTO(maintain(agreementNr)));
		// The previous data carries the roles as they stood before, which is what the request is
		// compared against.
		transfer.getPreviousData().setAgreementHomeRoles(new AgreementRolesRequestConfiguration(before));
		return transfer;
	}

	private static MaintainAgreementDTO maintain(long agreementNr) throws Exception {
		// Only the fields the transfer request needs are filled in, with values taken from the
		// shared test world.
		AgreementDTO agreement = new AgreementDTO();
		agreement.setId(agreementNr);
		agreement.setPartyOid(TestWorld.SECTIONS_PARTY_OID);
		agreement.setKind(10);
		agreement.setStartDate(new SimpleDateFormat("yyyy-MM-dd").parse(TestWorld.START_DATE));
		MaintainAgreementDTO ret = new MaintainAgreementDTO();
		ret.setAgreementDTO(agreement);
		return ret;
	}

	/**
	 * A bulk transfer of a new agreement from the unit to the Pretoria branch under another
	 * consultant code waits for authorisation; once authorised, the agreement is homed at the
	 * branch and the screen lists it there and no longer under the unit, and a transfer back to the
	 * unit that is declined leaves it there.
	 */
	@Test
	public void aBranchTransferOfTheAgreementMovesItsHomeOnceAuthorised() throws Exception {
		long created = AgreementGUIControllerTest.createdAgreement("1001234564404");
		List<Long> agreement = Arrays.asList(created);
		// A freshly created agreement starts with no outstanding home requests.
		assertTrue(hierarchy.findAllOutstandingHomeRequestsForAgreements(agreement).getResultList().isEmpty());
		List<BulkAgreementTransferDTO> transfers = Arrays.asList(transfer(created, "1001234564404", TestWorld.BRANCH_OID, "1001234564405"));
		// The transfer list must pass validation before it is raised.
		hierarchy.validateBranchTransferRequirements(transfers);
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		// The request is raised under the test user's identity, and the lambda returns null only
		// because the call expects a result.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			hierarchy.raiseBulkAgreementTransferRequest(user, transfers);
			return null;
		});

		List<IRequestEnquiryRow> waiting = hierarchy.findAllOutstandingHomeRequestsForAgreements(agreement).getResultList();
		assertEquals(1, waiting.size());
		assertEquals(RequestKindType.BranchTransfer.getRequestKind(), waiting.get(0).getRequestKind().intValue());
		// Until the request is authorised, the agreement is still homed at the unit.
		assertEquals(agreement, AgreementGUIControllerTest.homedAt(TestWorld.UNIT_OID, created));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(waiting.get(0).getRequestId()));
		// Authorising executes the request, and the agreement is then homed at the branch instead
		// of the unit.
		assertTrue(AgreementGUIControllerTest.homedAt(TestWorld.UNIT_OID, created).isEmpty());
		assertEquals(agreement, AgreementGUIControllerTest.homedAt(TestWorld.BRANCH_OID, created));
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			hierarchy.raiseBulkAgreementTransferRequest(user, Arrays.asList(transfer(created, "1001234564405", TestWorld.UNIT_OID, "1001234564406")));
			return null;
		});
		// The first transfer has been executed, so the back transfer is the only outstanding
		// request here.
		long back = hierarchy.findAllOutstandingHomeRequestsForAgreements(agreement).getResultList().get(0).getRequestId();
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			// The manager declines the back transfer, so it never executes.
			RequestFlow.guiRequests().declineRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), back);
			return null;
		});
		// After the decline the agreement still has only the branch home role.
		assertEquals(Arrays.asList(TestWorld.BRANCH_OID), hierarchy.findAllAgreementHomeRoles(agreement).stream().map(AgreementRoleDTO::getRolePlayerID)
				.collect(Collectors.toList()));
		// An empty transfer list is refused.
		assertThrows(ValidationException.class, () -> hierarchy.raiseBulkAgreementTransferRequest(user, new ArrayList<BulkAgreementTransferDTO>()));
	}

	@Test
	public void theBranchsDetailsAreMaintainedThroughARequest() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		HierarchyNodeDTO before = hierarchy.getHierarchyNodeDTO(ScreenWorld.BRANCH_OID);
		// The node is loaded a second time so that changing this copy leaves before as the
		// unchanged previous state.
		HierarchyNodeDTO changed = hierarchy.getHierarchyNodeDTO(ScreenWorld.BRANCH_OID);
		changed.setKnownAsName("Cape Town CBD");
		RequestKindType[] kinds = { RequestKindType.MaintainHierarchyNodeDetails };
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			hierarchy.storeNode(changed, user, before, kinds);
			return null;
		});
		// The store creates one outstanding request of the given kind, and authorising it clears
		// it.
		assertEquals(1, hierarchy.findOutstandingNodeRequest(ScreenWorld.BRANCH_OID, kinds).size());
		// waitingRequest finds the outstanding request of that kind so that it can be authorised.
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(ScreenWorld.waitingRequest(kinds[0])));
		assertTrue(hierarchy.findOutstandingNodeRequest(ScreenWorld.BRANCH_OID, kinds).isEmpty());

		// saving what did not change is refused
		assertThrows(ValidationException.class, () -> hierarchy.storeNode(before, user, before, kinds));
	}

	/**
	 * A new unit of the Cape Town branch, raised with the node's oid 0, exists once its request is
	 * authorised: found by its code, with its name, type, parent link and manager.
	 */
	@Test
	public void aNewUnitIsCreatedUnderItsBranchWhenAuthorised() throws Exception {
		HierarchyNodeDTO unit = hierarchy.getHierarchyNodeDTO(TestWorld.UNIT_OID);
		// Clearing the oids of the copied unit, its parent link and its linked employee makes the
		// store treat each of them as new.
		unit.setOid(0);
		unit.setBusinessName("Camps Bay Unit");
		unit.setBranchCode("CB01");
		unit.getParents().get(0).setOid(0);
		unit.getParents().get(0).setEffectiveFrom(new Date());
		// The parent link is repointed from the original unit's parent to the Cape Town branch.
		unit.getParents().get(0).setPartyLink(hierarchy.findPartyWithObjectOid(ScreenWorld.BRANCH_OID));
		// run by the panel's consultant, in the role the Cape Town branch's manager has there
		unit.setLinkedEmployees(hierarchy.getHierarchyNodeDTO(ScreenWorld.BRANCH_OID).getLinkedEmployees());
		unit.getLinkedEmployees().get(0).setOid(0);
		unit.getLinkedEmployees().get(0).setEffectiveFrom(new Date());
		unit.getLinkedEmployees().get(0).setSelectedParty(hierarchy.findPartyWithObjectOid(ScreenWorld.CONSULTANT_OID));
		RequestKindType[] kinds = { RequestKindType.MaintainHierarchyNodeDetails };
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			// No previous node is passed, because the unit is new.
			hierarchy.storeNode(unit, RequestFlow.user(TestWorld.USER_UACF_ID), null, kinds);
			return null;
		});
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(ScreenWorld.waitingRequest(kinds[0])));
		// The new unit is found by its code CB01 and then loaded in full.
		HierarchyNodeDTO created = hierarchy.getHierarchyNodeDTO(hierarchy.findHierarchyNodeWithExternalReference("CB01").get(0).getPartyOid());
		// All the checked fields are joined into one string, so a single assertion shows every
		// mismatch at once.
		assertEquals("Camps Bay Unit SRSType 1644 under " + ScreenWorld.BRANCH_OID + " run by " + ScreenWorld.CONSULTANT_OID, created.getBusinessName()
				+ " SRSType " + created.getType().getOid() + " under " + created.getParents().get(0).getPartyLink().getPartyOid() + " run by "
				+ created.getLinkedEmployees().get(0).getSelectedParty().getPartyOid());
	}

	@Test
	public void theBellvilleBranchIsTerminatedAndReactivatedThroughRequests() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		HierarchyNodeDTO active = hierarchy.getHierarchyNodeDTO(ScreenWorld.OTHER_BRANCH_OID);
		// This is a separate copy because the status asserted below is read from it after
		// terminateNode has been given it.
		HierarchyNodeDTO terminating = hierarchy.getHierarchyNodeDTO(ScreenWorld.OTHER_BRANCH_OID);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			hierarchy.terminateNode(terminating, user, active);
			return null;
		});
		assertEquals("Pending Termination", terminating.getStatus().getName());
		assertEquals(1, hierarchy.findOutstandingNodeRequest(ScreenWorld.OTHER_BRANCH_OID, new RequestKindType[] { RequestKindType.TerminateHierarchyNode }).size());

		HierarchyNodeDTO reactivated = hierarchy.getHierarchyNodeDTO(ScreenWorld.OTHER_BRANCH_OID);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			// The copy left pending termination is passed as the previous state for the
			// reactivation.
			hierarchy.reactivateNode(reactivated, user, terminating);
			return null;
		});
		// The reactivation raises its own outstanding request of the reactivate kind.
		assertEquals(1, hierarchy.findOutstandingNodeRequest(ScreenWorld.OTHER_BRANCH_OID, new RequestKindType[] { RequestKindType.ReactivateHierarchyNode }).size());
	}
}
