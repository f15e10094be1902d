/*
 * Exercises the deployed party maintenance controller against fixed parties of the shared test
 * world, looking the controller up through maintenance() at each step. Read tests check what the
 * controller returns for the stored data. Write tests store a changed DTO as the system user,
 * which raises a GUI request that waits for authorisation. They then either count those requests
 * in the database with guiRequests, or authorise or decline them as the branch manager through
 * decide and ScreenWorld, and read the result back through the controller. All tests share the
 * container's database, so request counts are compared as a change from a count taken just before
 * the store, never as absolute values.
 */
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceWrapperDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.EmailAddressDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;

/**
 * The party maintenance jobs, through the deployed PartyMaintenanceController, on the test world's
 * adviser, on Mpho Nkosi (party 50090 of the section "agreement screens"), the party of
 * agreement 50030 with his medical aid, and on the intermediary Ayanda Nkosi.
 */
public class PartyMaintenanceControllerTest {

	/**
	 * Party whose medical aid, pays-to roles and GUI request counts are checked; guiRequests
	 * always counts requests for this party alone.
	 */
	private static final long MEMBER_OID = 50090;

	/** Ayanda Nkosi, the intermediary of agreement 42511 (section "party screen and business card" of the test data). */
	private static final long INTERMEDIARY_OID = 42501;

	/**
	 * The intermediary's agreement, under which his tax details and provident fund beneficiaries
	 * are read and stored.
	 */
	private static final long AGREEMENT_OID = 42511;

	/**
	 * Looks the bean up by name on every call, so no test keeps a controller reference between
	 * steps; the lookup fails if no bean of that name and interface is deployed.
	 */
	static IPartyMaintenanceController maintenance() throws Exception {
		return SRSTestContainer.bean("PartyMaintenanceController", IPartyMaintenanceController.class);
	}

	@Test
	public void loadsThePartyItsTaxDetailsRolesAndAdvisorQualityCodes() throws Exception {
		// The cast holds because the adviser is stored as a person; a party of another kind would
		// fail here with a ClassCastException.
		PersonDTO adviser = (PersonDTO) maintenance().getPartyDTO(TestWorld.ADVISER_OID);
		assertEquals(TestWorld.ADVISER_LAST_NAME, adviser.getSurname());
		// The adviser is an intermediary and the system user is not, so the check depends on the
		// party's roles and not merely on the party existing.
		assertTrue(maintenance().isPartyAnIntermediary(TestWorld.ADVISER_OID));
		assertFalse(maintenance().isPartyAnIntermediary(TestWorld.USER_OID));
		// the agreement is no labour broker nor personal services company or trust
		assertTrue(maintenance().getTaxDetailsDTO(TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID, true).getTrustCompDTOList().isEmpty());
		// History is filtered by AQC type: type 1081 has one stored row for the adviser, while
		// type 1082, checked below, has none.
		List<PartyAQCHistoryFLO> aqcs = maintenance().getAQCHistoryForPartyAndAQCType(TestWorld.ADVISER_OID, 1081);
		assertEquals(1, aqcs.size());
		// Joins value, type and both effective bounds into one string so a single assertion covers
		// all four; an open-ended entry prints its missing end as "null".
		assertEquals("A 1081 2020-01-01 null", aqcs.get(0).getAqcValue() + " " + aqcs.get(0).getAqcType() + " " + aqcs.get(0).getEffectiveFrom() + " "
				+ aqcs.get(0).getEffectiveTo());
		assertTrue(maintenance().getAQCHistoryForPartyAndAQCType(TestWorld.ADVISER_OID, 1082).isEmpty());
		// Filtering the system user's roles to employee roles alone leaves exactly one role, of
		// that type.
		List<PartyRoleDTO> roles = maintenance().getPartyRolesForPartyOIDForTheHierarchyPanel(TestWorld.USER_OID, Arrays.asList(PartyRoleType.EMPLOYEE));
		assertEquals(1, roles.size());
		assertEquals(PartyRoleType.EMPLOYEE.getType(), roles.get(0).getType());
		// a stored role passes validation as it is read
		maintenance().validatePartyRoles(roles);
		// The count of five ties this test to the seeded lookup values of description kind 6.
		assertEquals(5, maintenance().findValuesByDescriptionKind(6).size());
	}

	@Test
	public void givesPaysToRolesMedicalAidsAndLibertyMonths() throws Exception {
		// Only the first pays-to role is checked; its kind is boxed, hence intValue for the
		// comparison.
		assertEquals(RoleKindType.PAYSTO.getKind(), maintenance().getPaysToAgreementRolesForPartyOid(MEMBER_OID).get(0).getKind().intValue());
		// The first month start falls in March and the last lies before now, so the list runs from
		// the tax year's start up to the current month at most.
		List<Date> months = maintenance().getLibertyMonthStartDatesfromTaxYearStart();
		Calendar first = Calendar.getInstance();
		first.setTime(months.get(0));
		assertEquals(Calendar.MARCH, first.get(Calendar.MONTH));
		assertTrue(months.get(months.size() - 1).before(new Date()));
		MedicalAidDetailDTO medicalAid = maintenance().getMedicalAidDetailDTO(MEMBER_OID);
		assertEquals("MA50090", medicalAid.getMedicalAidNumber());
		assertEquals("Discovery Health", medicalAid.getMedicalAidprovider().getName());
		assertEquals(2, medicalAid.getNumberDependants());
		// A party without medical aid yields null rather than an exception.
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
		// The stores need both this profile argument and the callAs identity of the same user.
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		// Two separate reads give distinct objects, so changing after leaves before as stored; the
		// store compares them to find what changed.
		PersonDTO before = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		PersonDTO after = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		after.setKnowAsName("Mr Nkosi");
		RequestKindType[] partyKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainContactDetails };
		// Taken before the store so the assertions check a change of exactly one, whatever earlier
		// tests raised in the shared database.
		long raised = guiRequests(GuiRequestKindType.MaintainParty);
		// storeParty returns the party oid; running it inside callAs raises the request as the
		// system user.
		assertEquals(MEMBER_OID, SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(after, MEMBER_OID, user, before,
				partyKinds, true, null)).longValue());
		assertEquals(raised + 1, guiRequests(GuiRequestKindType.MaintainParty));
		// Passing the unchanged DTO as both new and old state is refused with a
		// ValidationException.
		assertThrows(ValidationException.class, () -> maintenance().storeParty(before, MEMBER_OID, user, before, partyKinds, true, null));

		List<Date> months = maintenance().getLibertyMonthStartDatesfromTaxYearStart();
		MedicalAidDetailDTO medicalAid = maintenance().getMedicalAidDetailDTO(MEMBER_OID);
		medicalAid.setNumberDependants(3);
		// Dated from the start of the current month, the effective date the validator accepts in
		// the test above.
		medicalAid.setEffectiveDate(months.get(months.size() - 1));
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			// The old state is read afresh, so it still holds the stored dependant count and the
			// change to 3 is detected.
			maintenance().storeMedicalAidDetails(medicalAid, MEMBER_OID, user, maintenance().getMedicalAidDetailDTO(MEMBER_OID),
					new RequestKindType[] { RequestKindType.MaintainMedicalAidDetails }, true);
			return null;
		});
		// The medical aid change is counted under the same MaintainParty GUI kind, so the total
		// rises to two above the starting count.
		assertEquals(raised + 2, guiRequests(GuiRequestKindType.MaintainParty));

		// Builds a new other-system-access role for the member, reusing the role player reference
		// of the system user's one employee role.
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
			// Each call raises one hierarchy request: the first carries the role in its first
			// list, the second names agreement 50030 and carries the role in its role list;
			// together they raise the count by two.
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
		// authorise returns the request's status description; EXECUTED means the request ran and
		// so created the party.
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(storeNewPerson("7802145001089")));
		List<ResultPartyDTO> found = SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145001089");
		// The first match for the ID number is taken as the created party.
		long created = found.get(0).getPartyOid();
		assertEquals("Dube", ((PersonDTO) maintenance().getPartyDTO(created)).getSurname());
		// Exactly one party-details request is recorded for the new party, the one just
		// authorised.
		assertEquals(1, RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(created, RequestKindType.MaintainPartyDetails).size());
		// After a decline the lookup throws DataNotFoundException rather than returning an empty
		// list.
		ScreenWorld.decline(storeNewPerson("7802145002087"));
		assertThrows(DataNotFoundException.class,
				() -> SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145002087"));
	}

	/** Stores on the party screen a new person, Sipho Dube, with the ID number, and gives the request that waits for authorisation. */
	private static long storeNewPerson(String idNumber) throws Exception {
		PersonDTO person = ScreenWorld.newPerson(idNumber, "Sipho", "Dube");
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		// A null party oid and a null old state make the store treat the person as new.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(person, null, user, null,
				new RequestKindType[] { RequestKindType.MaintainPartyDetails }, true, null));
		// Returns the id of the pending request of that kind, which the caller must authorise or
		// decline.
		return ScreenWorld.waitingRequest(RequestKindType.MaintainPartyDetails);
	}

	/**
	 * The party screen of an intermediary (Ayanda Nkosi, section "party screen and business card" of the test data): its
	 * requests are raised for his agreement; each is authorised with one value, then raised with
	 * another and declined, and the screen's read jobs show the first; an invalid e-mail address is
	 * refused.
	 */
	@Test
	public void anIntermediarysPartyScreenChangesWhatItsReadJobsShow() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		// The invalid address is refused before any request is raised, so each loop below starts
		// from the stored contacts.
		PartyDTO invalid = maintenance().getPartyDTO(INTERMEDIARY_OID);
		invalid.setContactPreferences(contacts("ayanda-at-nkosi"));
		assertThrows(ValidationException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(invalid,
				INTERMEDIARY_OID, user, maintenance().getPartyDTO(INTERMEDIARY_OID), new RequestKindType[] { RequestKindType.MaintainContactDetails }, true,
				null)));
		// decide authorises only an address starting with "ayanda": the first address is
		// authorised, the second is raised and then declined.
		for (String email : new String[] { "ayanda@example.com", "a.nkosi@example.com" }) {
			PartyDTO before = maintenance().getPartyDTO(INTERMEDIARY_OID);
			PartyDTO after = maintenance().getPartyDTO(INTERMEDIARY_OID);
			after.setContactPreferences(contacts(email));
			decide(RequestKindType.MaintainContactDetails, email.startsWith("ayanda"), () -> maintenance().storeParty(after, INTERMEDIARY_OID, user, before,
					new RequestKindType[] { RequestKindType.MaintainContactDetails }, true, null));
		}
		List<Date> months = maintenance().getLibertyMonthStartDatesfromTaxYearStart();
		// On the first pass the intermediary may have no medical aid, so a new DTO is filled; the
		// second pass edits the stored one. One dependant is authorised, four are declined.
		for (long dependants : new long[] { 1, 4 }) {
			MedicalAidDetailDTO before = maintenance().getMedicalAidDetailDTO(INTERMEDIARY_OID);
			MedicalAidDetailDTO after = before != null ? maintenance().getMedicalAidDetailDTO(INTERMEDIARY_OID) : new MedicalAidDetailDTO();
			after.setHasMedicalAid(true);
			after.setPartyoid(INTERMEDIARY_OID);
			after.setMedicalAidNumber("MA42501");
			// Takes the first provider listed, so the result depends on the order of
			// getAllMedicalAids.
			after.setMedicalAidprovider(maintenance().getAllMedicalAids().get(0));
			after.setEffectiveDate(months.get(months.size() - 1));
			after.setNumberDependants(dependants);
			decide(RequestKindType.MaintainMedicalAidDetails, dependants == 1, () -> {
				maintenance().storeMedicalAidDetails(after, INTERMEDIARY_OID, user, before, new RequestKindType[] { RequestKindType.MaintainMedicalAidDetails },
						true);
				return null;
			});
		}
		// "0123456782" starts with "0" and is authorised; "2345678904" is declined.
		for (String number : new String[] { "0123456782", "2345678904" }) {
			TaxDetailsDTO before = maintenance().getTaxDetailsDTO(INTERMEDIARY_OID, AGREEMENT_OID, true);
			TaxDetailsDTO after = maintenance().getTaxDetailsDTO(INTERMEDIARY_OID, AGREEMENT_OID, true);
			after.setIncomeTaxNo(number);
			decide(RequestKindType.MaintainPayrollTaxDetails, number.startsWith("0"), () -> maintenance().storeTaxDetails(after, INTERMEDIARY_OID, user,
					before, new RequestKindType[] { RequestKindType.MaintainPayrollTaxDetails }, true));
		}
		// Each pass offers a single beneficiary at 100 percent as the new list, against the list
		// the agreement screen currently reads; only the first name is authorised.
		for (String name : new String[] { "Thandeka Nkosi", "Sipho Nkosi" }) {
			ProvidentFundBeneficiaryDetailsDTO beneficiary = new ProvidentFundBeneficiaryDetailsDTO();
			beneficiary.setBenefeciaryFullName(name);
			beneficiary.setPercentage(new Percentage(new BigDecimal("100")));
			decide(RequestKindType.MaintainProvidentFundBeneficiaries, name.startsWith("Thandeka"), () -> {
				maintenance().storeProvidentFundBeneficiaries(new ArrayList<>(Arrays.asList(beneficiary)), beneficiaries(), INTERMEDIARY_OID, user,
						new RequestKindType[] { RequestKindType.MaintainProvidentFundBeneficiaries }, true);
				return null;
			});
		}

		// Every read shows the authorised value, so a declined request leaves the earlier value in
		// place.
		assertEquals(Arrays.asList("ayanda@example.com"), emails(INTERMEDIARY_OID));
		assertEquals(1, maintenance().getMedicalAidDetailDTO(INTERMEDIARY_OID).getNumberDependants());
		assertEquals("0123456782", maintenance().getTaxDetailsDTO(INTERMEDIARY_OID, AGREEMENT_OID, true).getIncomeTaxNo());
		assertEquals(Arrays.asList("Thandeka Nkosi"), beneficiaries().stream().map(ProvidentFundBeneficiaryDetailsDTO::getBenefeciaryFullName)
				.collect(Collectors.toList()));
	}

	/**
	 * The party screen adds no agreement: an employee's (the system user's) known-as name change
	 * is refused only by the validator's messages on him, and a member who is no intermediary,
	 * created on the screen, adds a business e-mail address alone, which reads back once
	 * authorised; an invalid one is refused.
	 */
	@Test
	public void thePartyScreenValidatesAPartyAsNoAgreementIsAdded() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		// The system user is read as a person and only his known-as name is changed.
		PersonDTO employee = (PersonDTO) maintenance().getPartyDTO(TestWorld.USER_OID);
		employee.setKnowAsName("Pete");
		// the world's employee has neither title nor job title, which the validator asks of him
		assertEquals(Arrays.asList("Title - is required", "Job Title - is required"), assertThrows(ValidationException.class,
				() -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(employee, TestWorld.USER_OID, user,
						maintenance().getPartyDTO(TestWorld.USER_OID), new RequestKindType[] { RequestKindType.MaintainPartyDetails }, true, null)))
				.getErrorMessages());

		PersonDTO person = ScreenWorld.newPerson("7802145007086", "Nomsa", "Ndlovu");
		// An empty wrapper leaves the new member with no contact details, so the business address
		// added below is his only one.
		person.setContactPreferences(new ContactPreferenceWrapperDTO(new ArrayList<>()));
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> maintenance().storeParty(person, null, user, null,
				new RequestKindType[] { RequestKindType.MaintainPartyDetails }, true, null));
		ScreenWorld.authorise(ScreenWorld.waitingRequest(RequestKindType.MaintainPartyDetails));
		// The member exists only once his party-details request is authorised, so he is found by
		// ID number after that step.
		long member = SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145007086").get(0).getPartyOid();
		// The first address has no "@" and must be refused; the second is stored and left waiting.
		// The branch below follows this list, not the validator's rule.
		for (String address : new String[] { "nomsa-at-gmail", "nomsa.ndlovu@gmail.com" }) {
			PartyDTO after = maintenance().getPartyDTO(member);
			EmailAddressDTO email = new EmailAddressDTO();
			email.setUsage(UsageType.BUSINESS);
			email.setEmailAddress(address);
			ContactPreferenceDTO business = new ContactPreferenceDTO();
			business.setType(UsageType.BUSINESS);
			business.setRolePlayerAnchor(member);
			business.setContactDetails(new ArrayList<>(Arrays.asList(email)));
			after.setContactPreferences(new ContactPreferenceWrapperDTO(new ArrayList<>(Arrays.asList(business))));
			// The old state is read inside the callable, at store time, so it reflects the member
			// as then stored.
			Callable<Long> store = () -> maintenance().storeParty(after, member, user, maintenance().getPartyDTO(member),
					new RequestKindType[] { RequestKindType.MaintainContactDetails }, true, null);
			if (address.contains("@")) {
				SRSTestContainer.callAs(TestWorld.USER_UACF_ID, store);
			} else {
				assertThrows(ValidationException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, store));
			}
		}
		// Authorising the pending contact request makes the business address the only e-mail
		// address that reads back.
		ScreenWorld.authorise(ScreenWorld.waitingRequest(RequestKindType.MaintainContactDetails));
		assertEquals(Arrays.asList("nomsa.ndlovu@gmail.com"), emails(member));
	}

	@Test
	public void aChangeToTheSecureContactDetailsAloneAsksForTheirRequestOnly() throws Exception {
		PersonDTO before = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		PersonDTO after = (PersonDTO) maintenance().getPartyDTO(MEMBER_OID);
		ContactPreferenceDTO secure = new ContactPreferenceDTO();
		secure.setType(UsageType.SECURE);
		secure.setContactDetails(new ArrayList<>());
		// Copies the member's preferences into a new list so the empty secure preference can be
		// appended without touching the list inside after's own wrapper.
		List<ContactPreferenceDTO> preferences = new ArrayList<>(after.getContactPreferences().getContactPreferences());
		preferences.add(secure);
		after.setContactPreferences(new ContactPreferenceWrapperDTO(preferences));

		// Asks which request kinds this change needs out of the two offered; only the secure
		// preference differs, so only the secure-details kind is returned.
		RequestKindType[] kinds = maintenance().getPartyRequestDetailsForRequest(after, RequestFlow.user(TestWorld.USER_UACF_ID), before,
				new RequestKindType[] { RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails }, false, null)
				.getRequestKindsToRaise();
		assertEquals(Arrays.asList(RequestKindType.MaintainSecureContactDetails), Arrays.asList(kinds));
	}

	@Test
	public void broadcastsThePartyOfAnAgreement() throws Exception {
		// The broadcast is synchronous, so its message is on the queue when it is read on the next
		// line.
		maintenance().broadcastPartySynchronous(TestWorld.ADVISER_OID, TestWorld.AGREEMENT_OID, 0);
		// Finds the queued message whose text contains the adviser's PartyOID element.
		String xml = BroadcastWorld.message("PartyBroadcastQ", "<PartyOID>" + TestWorld.ADVISER_OID + "</PartyOID>");
		// The whole XML is passed as the failure message so a mismatch shows what was sent.
		assertTrue(xml.contains("<FirstName>" + TestWorld.ADVISER_FIRST_NAME + "</FirstName>"), xml);
		// a broadcast names its party and agreement
		assertThrows(ValidationException.class, () -> maintenance().broadcastPartySynchronous(TestWorld.ADVISER_OID, null, 0));
	}

	/**
	 * Raises the request of the kind as the screen does, as the system user, and authorises it, or
	 * declines it, as the branch manager.
	 */
	private static void decide(RequestKindType kind, boolean authorise, Callable<?> raise) throws Exception {
		// Raises the request as the system user, who must differ from the deciding manager.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, raise);
		// Takes the highest request id of that kind for the intermediary as the one just raised,
		// which holds while ids rise with each new request.
		long request = Collections.max(RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(INTERMEDIARY_OID, kind));
		// The decision is made as the branch manager, under his own identity and profile.
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			if (authorise) {
				RequestFlow.guiRequests().authoriseRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), request);
			} else {
				RequestFlow.guiRequests().declineRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), request);
			}
			return null;
		});
	}

	/** The intermediary's provident fund beneficiaries, as the agreement screen reads them. */
	private static List<ProvidentFundBeneficiaryDetailsDTO> beneficiaries() throws Exception {
		// Read as the system user through the agreement screen's controller, the view the screen
		// itself shows.
		return SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> SRSTestContainer.bean("AgreementGUIController", IAgreementGUIController.class)
				.getAgreementDTOForObjectOID(AGREEMENT_OID).getProvidentFundBeneficiariesDTO().getProvidentFundBeneficiaryDetailsList());
	}

	/**
	 * A new full set of contact details of the intermediary (those of the Cape Town adviser, no home
	 * address) with the e-mail address.
	 */
	private static ContactPreferenceWrapperDTO contacts(String address) throws Exception {
		// Borrows the contact set that ScreenWorld builds for a new person; the ID number and
		// names serve only to build it.
		ContactPreferenceWrapperDTO ret = ScreenWorld.newPerson("8503125123088", "Ayanda", "Nkosi").getContactPreferences();
		// Drops home preferences so the set holds no home address.
		ret.getContactPreferences().removeIf(preference -> preference.getType() == UsageType.HOME);
		for (ContactPreferenceDTO preference : ret.getContactPreferences()) {
			// Zeroed oids keep the borrowed set from carrying the other person's record
			// identities, and each preference is anchored to the intermediary.
			preference.setOid(0);
			preference.setRolePlayerAnchor(INTERMEDIARY_OID);
			for (ContactDetailDTO detail : preference.getContactDetails()) {
				detail.setOid(0);
				// Every e-mail detail in every preference gets the same address, so emails() then
				// gives one entry per e-mail detail.
				if (detail instanceof EmailAddressDTO) {
					((EmailAddressDTO) detail).setEmailAddress(address);
				}
			}
		}
		return ret;
	}

	/** The e-mail addresses of the party's non-secure contact details, as the party screen reads them. */
	private static List<String> emails(long partyOid) throws Exception {
		// Flattens the non-secure preferences' details and keeps only e-mail addresses, in stored
		// order; secure preferences never appear.
		return maintenance().getPartyDTO(partyOid).getNonSecureContactDetails().stream().flatMap(preference -> preference.getContactDetails().stream())
				.filter(EmailAddressDTO.class::isInstance).map(email -> ((EmailAddressDTO) email).getEmailAddress()).collect(Collectors.toList());
	}

	/** The GUI requests of the kind raised for Mpho Nkosi so far. */
	private static long guiRequests(GuiRequestKindType kind) throws Exception {
		// Counts rows directly in the GUI request table by party and GUI kind, always for the
		// member party.
		return RequestFlow.count("SELECT COUNT(*) FROM SRS.GUIREQUEST WHERE PARTYOID = ? AND GUIREQUESTKIND = ?", MEMBER_OID, kind.getGuiRequestKind());
	}
}
