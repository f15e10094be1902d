package za.co.garvevan.business.guicontrollers.partymaintenance;

import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceWrapperDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;

/**
 * The party maintenance jobs, through the deployed PartyMaintenanceController, on the test world's
 * adviser and on Mpho Nkosi (party 50090 of the section "issue 29 agreement screens"), the party of
 * agreement 50030 with his medical aid.
 */
public class PartyMaintenanceControllerTest {

	private static final long MEMBER_OID = 50090;

	static IPartyMaintenanceController maintenance() throws Exception {
		return SRSTestContainer.bean("PartyMaintenanceController", IPartyMaintenanceController.class);
	}

	@Test
	public void loadsThePartyItsTaxDetailsRolesAndAdvisorQualityCodes() throws Exception {
		PersonDTO adviser = (PersonDTO) maintenance().getPartyDTO(TestWorld.ADVISER_OID);
		assertEquals(TestWorld.ADVISER_LAST_NAME, adviser.getSurname());
		assertTrue(maintenance().isPartyAnIntermediary(TestWorld.ADVISER_OID));
		assertFalse(maintenance().isPartyAnIntermediary(TestWorld.USER_OID));
		// the agreement is no labour broker nor personal services company or trust
		assertTrue(maintenance().getTaxDetailsDTO(TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID, true).getTrustCompDTOList().isEmpty());
		List<PartyAQCHistoryFLO> aqcs = maintenance().getAQCHistoryForPartyAndAQCType(TestWorld.ADVISER_OID, 1081);
		assertEquals(1, aqcs.size());
		assertEquals("A 1081 2020-01-01 null", aqcs.get(0).getAqcValue() + " " + aqcs.get(0).getAqcType() + " " + aqcs.get(0).getEffectiveFrom() + " "
				+ aqcs.get(0).getEffectiveTo());
		assertTrue(maintenance().getAQCHistoryForPartyAndAQCType(TestWorld.ADVISER_OID, 1082).isEmpty());
		List<PartyRoleDTO> roles = maintenance().getPartyRolesForPartyOIDForTheHierarchyPanel(TestWorld.USER_OID, Arrays.asList(PartyRoleType.EMPLOYEE));
		assertEquals(1, roles.size());
		assertEquals(PartyRoleType.EMPLOYEE.getType(), roles.get(0).getType());
		// a stored role passes validation as it is read
		maintenance().validatePartyRoles(roles);
		assertEquals(5, maintenance().findValuesByDescriptionKind(6).size());
	}

	@Test
	public void givesPaysToRolesMedicalAidsAndLibertyMonths() throws Exception {
		assertEquals(RoleKindType.PAYSTO.getKind(), maintenance().getPaysToAgreementRolesForPartyOid(MEMBER_OID).get(0).getKind().intValue());
		List<Date> months = maintenance().getLibertyMonthStartDatesfromTaxYearStart();
		Calendar first = Calendar.getInstance();
		first.setTime(months.get(0));
		assertEquals(Calendar.MARCH, first.get(Calendar.MONTH));
		assertTrue(months.get(months.size() - 1).before(new Date()));
		MedicalAidDetailDTO medicalAid = maintenance().getMedicalAidDetailDTO(MEMBER_OID);
		assertEquals("MA50090", medicalAid.getMedicalAidNumber());
		assertEquals("Discovery Health", medicalAid.getMedicalAidprovider().getName());
		assertEquals(2, medicalAid.getNumberDependants());
		assertNull(maintenance().getMedicalAidDetailDTO(TestWorld.ADVISER_OID));
		assertTrue(maintenance().getAllMedicalAids().stream().anyMatch(aid -> aid.getName().equals("Discovery Health")));
		// a change from the start of this Liberty month
		medicalAid.setEffectiveDate(months.get(months.size() - 1));
		maintenance().validateMedicalAidDetail(medicalAid);
		// no more than twenty dependants
		medicalAid.setNumberDependants(21);
		assertThrows(ValidationException.class, () -> maintenance().validateMedicalAidDetail(medicalAid));
	}

	/**
	 * The party, medical aid and hierarchy panels raise their GUI requests for the party (left
	 * waiting for authorisation); a save without a change raises nothing.
	 */
	@Test
	public void raisesThePartyMedicalAidAndHierarchyRequests() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		PersonDTO before = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		PersonDTO after = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		after.setKnowAsName("Mr Nkosi");
		RequestKindType[] partyKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainContactDetails };
		long raised = guiRequests(GuiRequestKindType.MaintainParty);
		assertEquals(MEMBER_OID, SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(after, MEMBER_OID, user, before,
				partyKinds, true, null)).longValue());
		assertEquals(raised + 1, guiRequests(GuiRequestKindType.MaintainParty));
		assertThrows(ValidationException.class, () -> maintenance().storeParty(before, MEMBER_OID, user, before, partyKinds, true, null));

		List<Date> months = maintenance().getLibertyMonthStartDatesfromTaxYearStart();
		MedicalAidDetailDTO medicalAid = maintenance().getMedicalAidDetailDTO(MEMBER_OID);
		medicalAid.setNumberDependants(3);
		medicalAid.setEffectiveDate(months.get(months.size() - 1));
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			maintenance().storeMedicalAidDetails(medicalAid, MEMBER_OID, user, maintenance().getMedicalAidDetailDTO(MEMBER_OID),
					new RequestKindType[] { RequestKindType.MaintainMedicalAidDetails }, true);
			return null;
		});
		assertEquals(raised + 2, guiRequests(GuiRequestKindType.MaintainParty));

		PartyRoleDTO access = new PartyRoleDTO();
		access.setPartyRoleType(PartyRoleType.WEALTHCONNECTIONUSER);
		access.setType(PartyRoleType.WEALTHCONNECTIONUSER.getType());
		access.setRolePlayerReference(maintenance().getPartyRolesForPartyOIDForTheHierarchyPanel(TestWorld.USER_OID,
				Arrays.asList(PartyRoleType.EMPLOYEE)).get(0).getRolePlayerReference());
		access.setMainRolePlayerID(MEMBER_OID);
		access.setEffectiveFrom(new Date());
		RequestKindType[] accessKinds = { RequestKindType.MaintainOtherSystemAccess };
		long hierarchies = guiRequests(GuiRequestKindType.MaintainPartyHierarchy);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			maintenance().raisePartyhierarchyRequest(new ArrayList<>(Arrays.asList(access)), new ArrayList<>(), user, MEMBER_OID, null, accessKinds);
			maintenance().raisePartyhierarchyAndRoleRequest(new ArrayList<>(), new ArrayList<>(), user, MEMBER_OID, 50030, accessKinds,
					new ArrayList<>(Arrays.asList(access)), new ArrayList<>());
			return null;
		});
		assertEquals(hierarchies + 2, guiRequests(GuiRequestKindType.MaintainPartyHierarchy));
	}

	/**
	 * The party screen's new person exists once its request is authorised: found by its ID number,
	 * the GUI request's target party; a declined new person is not created.
	 */
	@Test
	public void aNewPersonIsCreatedWhenItsRequestIsAuthorised() throws Exception {
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(storeNewPerson("7802145001089")));
		List<ResultPartyDTO> found = SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145001089");
		long created = found.get(0).getPartyOid();
		assertEquals("Dube", ((PersonDTO) maintenance().getPartyDTO(created)).getSurname());
		assertEquals(1, RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(created, RequestKindType.MaintainPartyDetails).size());
		ScreenWorld.decline(storeNewPerson("7802145002087"));
		assertThrows(DataNotFoundException.class,
				() -> SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145002087"));
	}

	/** Stores on the party screen a new person, Sipho Dube, with the ID number, and gives the request that waits for authorisation. */
	private static long storeNewPerson(String idNumber) throws Exception {
		PersonDTO person = ScreenWorld.newPerson(idNumber, "Sipho", "Dube");
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(person, null, user, null,
				new RequestKindType[] { RequestKindType.MaintainPartyDetails }, true, null));
		return ScreenWorld.waitingRequest(RequestKindType.MaintainPartyDetails);
	}

	/** One new provident fund beneficiary of the adviser is raised for his agreement. */
	@Test
	public void raisesTheProvidentFundBeneficiariesForThePartysAgreement() throws Exception {
		ProvidentFundBeneficiaryDetailsDTO beneficiary = new ProvidentFundBeneficiaryDetailsDTO();
		beneficiary.setBenefeciaryFullName("Thandeka Ndlovu");
		String raised = "SELECT COUNT(*) FROM SRS.GUIREQUEST WHERE PARTYOID = ? AND AGREEMENTNR = ?";
		long before = RequestFlow.count(raised, TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID);
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			maintenance().storeProvidentFundBeneficiaries(new ArrayList<>(Arrays.asList(beneficiary)), new ArrayList<>(), TestWorld.ADVISER_OID,
					RequestFlow.user(TestWorld.USER_UACF_ID), new RequestKindType[] { RequestKindType.MaintainProvidentFundBeneficiaries }, true);
			return null;
		});
		assertEquals(before + 1, RequestFlow.count(raised, TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID));
	}

	@Test
	public void aChangeToTheSecureContactDetailsAloneAsksForTheirRequestOnly() throws Exception {
		PersonDTO before = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		PersonDTO after = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		ContactPreferenceDTO secure = new ContactPreferenceDTO();
		secure.setType(UsageType.SECURE);
		secure.setContactDetails(new ArrayList<>());
		List<ContactPreferenceDTO> preferences = new ArrayList<>(after.getContactPreferences().getContactPreferences());
		preferences.add(secure);
		after.setContactPreferences(new ContactPreferenceWrapperDTO(preferences));

		RequestKindType[] kinds = maintenance().getPartyRequestDetailsForRequest(after, RequestFlow.user(TestWorld.USER_UACF_ID), before,
				new RequestKindType[] { RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails }, false, null)
				.getRequestKindsToRaise();
		assertEquals(Arrays.asList(RequestKindType.MaintainSecureContactDetails), Arrays.asList(kinds));
	}

	@Test
	public void broadcastsThePartyOfAnAgreement() throws Exception {
		maintenance().broadcastPartySynchronous(TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID, 0);
		String xml = BroadcastWorld.message("PartyBroadcastQ", "<PartyOID>" + TestWorld.ADVISER_OID + "</PartyOID>");
		assertTrue(xml.contains("<FirstName>" + TestWorld.ADVISER_FIRST_NAME + "</FirstName>"), xml);
		// a broadcast names its party and agreement
		assertThrows(ValidationException.class, () -> maintenance().broadcastPartySynchronous(TestWorld.ADVISER_OID, null, 0));
	}

	/** The GUI requests of the kind raised for Mpho Nkosi so far. */
	private static long guiRequests(GuiRequestKindType kind) throws Exception {
		return RequestFlow.count("SELECT COUNT(*) FROM SRS.GUIREQUEST WHERE PARTYOID = ? AND GUIREQUESTKIND = ?", MEMBER_OID, kind.getGuiRequestKind());
	}
}
