/*
 * Drives the request handlers end to end through the RequestFlow helper. Each test builds the
 * object a screen would submit, raises it as a GUI request or a system request, and usually
 * authorises one raise and declines another. It then reads the outcome back through controllers or
 * management beans fetched from SRSTestContainer. The parameterised tests take their cases from
 * static factory methods, which bundle a read, a change and the expected value into JUnit
 * Arguments. Within a method the requests act on the container's stored data in order, so later
 * assertions depend on the earlier requests.
 */
package za.co.garvevan.business.request.handlers.request;

import java.util.stream.Collectors;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.BranchCategoryEnumDTO;
import za.co.garvevan.dto.databaseenum.PostalAddressTypeDBEnumDTO;
import za.co.garvevan.dto.party.contactdetail.PostalAddressDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.MethodSource;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController;
import za.co.garvevan.business.guicontrollers.businesscard.IBusinessCardGuiController;
import za.co.garvevan.business.guicontrollers.hierarchy.IHierarchyGUIController;
import za.co.garvevan.business.guicontrollers.partymaintenance.IPartyMaintenanceController;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.request.RequestFlow.Outcome;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.LinkedAdviserDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PartyRolesRequestConfiguration;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.bankingdetail.BankNameDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.EmailAddressDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.srs.type.SRSType;

/**
 * One request of each kind raised on its screen, authorised and another declined (RequestFlow),
 * with what the executed request did; the kinds the system raises without a screen are in
 * TransactionRequestHandlersTest.
 */
class RequestHandlersTest {

	/** The Sea Point unit of the Cape Town branch (test data section "Sea Point unit"). */
	private static final long SEA_POINT_UNIT = 40901;

	private static final BigDecimal AMOUNT = new BigDecimal("1200.00");

	/**
	 * Used both as the value put on the screen and as the expected value in the sections case, so
	 * that check compares against the very object that was set.
	 */
	private static final Percentage PERCENT = new Percentage(new BigDecimal("12.5"));

	/**
	 * The create agreement screen's requests for the adviser: the agreement is created when the
	 * request is raised, with the screen's values, and the requests raised with it are for it; the
	 * activation, once authorised, makes it active, a declined one declines it.
	 */
	@Test
	void createAndActivateAgreement() throws Exception {
		// Builds the template for agreement 30001 (RequestFlow.AGREEMENT); the id is then reset to
		// 0 so the create request does not point at that existing agreement.
		MaintainAgreementRequestConfigurationDTO agreement = agreement();
		agreement.getMaintainAgreementDTO().getAgreementDTO().setId(0);
		agreement.getMaintainAgreementDTO().getAgreementDTO().setSalesCategory("Franchise");
		// The before-image is null because nothing exists yet to compare with. The trailing kinds
		// are the requests the create screen is expected to raise together.
		Outcome outcome = RequestFlow.run(GuiRequestKindType.CreateAgreementWithMaintainParty, null, RequestFlow.ADVISER,
				new CreateAgreementRequestConfigurationDTO(agreement.getMaintainAgreementDTO(), null), null, RequestKindType.CreateAgreement,
				RequestKindType.MaintainAgreementCodes, RequestKindType.MaintainDistributionDetails, RequestKindType.ActivateAgreement,
				RequestKindType.BranchTransfer);
		// The new agreement's number is only known after raising, so it is taken from the
		// authorised raise's result.
		long created = outcome.authorised.getTargetAgreementNr();
		// Shows that the codes request raised alongside the create targets the new agreement
		// rather than agreement 30001.
		assertEquals(created, RequestFlow.request(outcome.authorised, RequestKindType.MaintainAgreementCodes).getTargetActual().getObjectOid());
		assertEquals("Franchise", RequestFlow.property(created, PropertyKindType.SalesCategory));
		assertEquals("Active", status(created));
		// The declined run created a second agreement of its own, which declining left in the
		// Declined status.
		assertEquals("Declined", status(outcome.declined.getTargetAgreementNr()));
	}

	/**
	 * The agreement screen's role requests change the roles of a new agreement of Zola Khumalo as
	 * the screen reads them back: its home moves from the branch to the unit, it reports to the
	 * world's agreement and is supervised by the branch manager and serviced by the adviser; a
	 * declined transfer leaves its home where it is.
	 */
	@Test
	void maintainsTheAgreementsRoles() throws Exception {
		// Id 0 makes this a new agreement; its party is then switched from the adviser to the
		// new-agreements party.
		MaintainAgreementRequestConfigurationDTO create = agreement(0);
		create.getMaintainAgreementDTO().getAgreementDTO().setConsultantCode("1001234569901");
		create.getMaintainAgreementDTO().getAgreementDTO().setPartyOid(TestWorld.NEW_AGREEMENTS_PARTY_OID);
		// Only the authorised run's agreement is kept; the declined run's agreement is not used
		// further.
		long created = RequestFlow.run(GuiRequestKindType.CreateAgreementWithMaintainParty, null, TestWorld.NEW_AGREEMENTS_PARTY_OID,
				new CreateAgreementRequestConfigurationDTO(create.getMaintainAgreementDTO(), null), null, RequestKindType.CreateAgreement,
				RequestKindType.MaintainAgreementCodes, RequestKindType.MaintainDistributionDetails, RequestKindType.ActivateAgreement,
				RequestKindType.BranchTransfer).authorised.getTargetAgreementNr();
		// Each changeRoles call compares a fresh agreement with empty role lists against one
		// carrying only the given change. The final home is therefore decided by the last
		// authorised transfer: to the branch, then to the unit.
		changeRoles(created, RequestKindType.BranchTransfer, true, a -> a.setCurrentAndFutureHomeRoles(list(home(TestWorld.BRANCH_OID))));
		changeRoles(created, RequestKindType.BranchTransfer, true, a -> a.setCurrentAndFutureHomeRoles(list(home(TestWorld.UNIT_OID))));
		// This home change back to the branch is declined, so the check below still expects the
		// unit as the only home.
		changeRoles(created, RequestKindType.MaintainAgreementHome, false, a -> a.setCurrentAndFutureHomeRoles(list(home(TestWorld.BRANCH_OID))));
		changeRoles(created, RequestKindType.MaintainAgreementHierarchy, true,
				a -> a.setCurrentAndFutureAgreementRoles(list(role(new AgreementRoleDTO(), RoleKindType.REPORTSTO, TestWorld.AGREEMENT_OID))));
		changeRoles(created, RequestKindType.MaintainAgreementSupervisors, true,
				a -> a.setCurrentAndFutureSupervisorRoles(list(role(new AgreementRoleDTO(), RoleKindType.SUPERVISEDBY, TestWorld.MANAGER_OID))));
		changeRoles(created, RequestKindType.MaintainAgreementServicingRelationships, true,
				a -> a.setCurrentAndFutureAgreementRoles(list(role(new AgreementRoleDTO(), RoleKindType.ISSERVICEDBY, TestWorld.ADVISER_OID))));

		// Reads the agreement through the GUI controller as the test user, the same path the
		// screen uses.
		AgreementDTO read = SRSTestContainer.callAs(TestWorld.USER_UACF_ID,
				() -> SRSTestContainer.bean("AgreementGUIController", IAgreementGUIController.class).getAgreementDTOForObjectOID(created));
		// Servicing roles are fetched by role kind from the management bean. The DTO's
		// agreement-role list is expected to hold only the reports-to role (see the check two
		// lines down).
		IAgreementManagement agreements = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
		assertEquals(Arrays.asList(TestWorld.UNIT_OID), players(read.getCurrentAndFutureHomeRoles()));
		assertEquals(Arrays.asList(TestWorld.AGREEMENT_OID), players(read.getCurrentAndFutureAgreementRoles()));
		assertEquals(Arrays.asList(TestWorld.MANAGER_OID), players(read.getCurrentAndFutureSupervisorRoles()));
		assertEquals(Arrays.asList(TestWorld.ADVISER_OID),
				players(new ArrayList<>(agreements.getAgreementRoleDTOForAgreement(created, RoleKindType.ISSERVICEDBY))));
	}

	/**
	 * A policy earning is raised by the system without a GUI request and executed at once when its
	 * amount is within the agreement's pre-authorisation limit (50000); a larger one is refused.
	 */
	@Test
	void distributePolicyEarning() throws Exception {
		// The three-argument raise has no screen or before-image; the limit check happens on
		// raising.
		RequestVO executed = RequestFlow.raise(RequestKindType.DistributePolicyEarning, RequestFlow.AGREEMENT, earning("1000"));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), executed.getCurrentStatus());
		DistributePolicyEarningDTO read = new DistributePolicyEarningDTO();
		// Copies the properties stored on the request, keyed by its object oid, into an empty DTO,
		// so the check sees what was persisted.
		RequestFlow.requests().copyRequestPropertiesToObject(executed.getObjectReference().getObjectOid(), read);
		assertEquals(executed.getObjectReference().getObjectOid(), read.getRequestId());
		// compareTo ignores scale, so a stored 1000.00 still matches 1000.
		assertEquals(0, new BigDecimal("1000").compareTo(read.getDpeAmt()));
		// 60000 is above the 50000 limit named above, so the raise throws. The test checks only
		// that the message contains the limit phrase.
		assertTrue(assertThrows(RequestException.class,
				() -> RequestFlow.raise(RequestKindType.DistributePolicyEarning, RequestFlow.AGREEMENT, earning("60000"))).getMessage()
				.contains("pre-authorisation limit"));
	}

	/** The kinds of the core's own calculations and taxes have no request handler, so they can not be raised. */
	@ParameterizedTest
	@EnumSource(value = RequestKindType.class, names = { "AggregateTaxableEarnings", "CalculateProvidentFundValues", "PAYE", "VAT" })
	void kindWithoutHandler(RequestKindType requestKind) {
		// No payload is passed; the kind alone is expected to be rejected with a configuration
		// error.
		assertThrows(RequestConfigurationException.class, () -> RequestFlow.raise(requestKind, RequestFlow.AGREEMENT, null));
	}

	/**
	 * The requests whose handlers delegate the work after execution: the agreement is broadcast
	 * again when the request is authorised, not when it is declined.
	 */
	@ParameterizedTest
	@EnumSource(value = RequestKindType.class, names = { "MaintainAdvisorQualityCode", "MaintainCorpCommIndicator", "MaintainFAISLicense",
			"MaintainMaxUpfrontCommPercent", "MaintainPaymentSchedulerDetails", "MaintainPaymentSchedulerDetailsWithApproval", "MaintainPaysTo",
			"MaintainPoolAccount" })
	void broadcastsTheAgreement(RequestKindType requestKind) throws Exception {
		// Broadcasts are counted for agreement 30001 before the run, so the check is relative to
		// whatever earlier tests left.
		long before = RequestFlow.broadcasts(RequestFlow.AGREEMENT);
		// Every kind gets the same change, a FAIS licence; the test counts broadcasts and does not
		// look at what was changed.
		maintain(requestKind, a -> a.setFaisLicense(licence()));
		// Exactly one more broadcast: the authorised raise adds one and the declined raise adds
		// none.
		assertEquals(before + 1, RequestFlow.broadcasts(RequestFlow.AGREEMENT));
	}

	/**
	 * The servicing panel request carries the panel built by panel(): the first linked adviser is
	 * the adviser that was put on it.
	 */
	@ParameterizedTest
	@EnumSource(value = RequestKindType.class, names = { "CreateServicingPanel" })
	void servicingPanel(RequestKindType requestKind) throws Exception {
		assertEquals(RequestFlow.ADVISER, panel(requestKind).getLinkedAdvisersList().get(0).getAdviserOID());
	}

	/** A new advanced practice: a party the request adds, so it has no target. */
	@Test
	void maintainAdvancedPractice() throws Exception {
		// The practice is new, so it has no id; 60 is the share expected back unchanged on the
		// carried image.
		AdvancedPracticeDTO practice = new AdvancedPracticeDTO();
		practice.setBusinessName("Pretoria Advanced Practice");
		AdvancedPracticeManagerDTO manager = new AdvancedPracticeManagerDTO();
		manager.setPracticeShare(new Percentage(new BigDecimal("60")));
		practice.setAdvancedPracticeManagerDTOlist(list(manager));
		// No agreement and no party are given, since the practice does not exist yet to be
		// targeted.
		AdvancedPracticeDTO carried = (AdvancedPracticeDTO) carried(GuiRequestKindType.MaintainAdvancedPractice, null, null, practice,
				RequestKindType.MaintainAdvancedPractice);
		assertEquals(manager.getPracticeShare(), carried.getAdvancedPracticeManagerDTOlist().get(0).getPracticeShare());
	}

	/**
	 * The party screens' requests, raised from what the screen's read job shows: the read job
	 * shows the value of the authorised request, not that of one declined after it.
	 */
	@ParameterizedTest(name = "{0}")
	@MethodSource("partyData")
	void maintainsThePartysData(Executable request) throws Throwable {
		// Runs the closure built by maintained, which raises, authorises, declines and asserts.
		request.execute();
	}

	/**
	 * Each case pairs a read of the party screen's data with a change and two values, the first
	 * authorised and the second declined.
	 */
	static Stream<Arguments> partyData() throws Exception {
		// Read once while the arguments are built; its first two entries serve as the business
		// card's authorised and declined languages, so at least two must exist.
		List<LanguagePreferenceDBEnumDTO> languages = cards().getAllSpokenLanguagesList();
		return Stream.of(
				maintained(GuiRequestKindType.MaintainParty, RequestKindType.MaintainPartyDetails, null, TestWorld.USER_OID,
						() -> (PersonDTO) parties().getPartyDTO(TestWorld.USER_OID), PersonDTO::setSurname, PersonDTO::getSurname, "Smith-Jones", "Jones"),
				maintained(GuiRequestKindType.MaintainParty, RequestKindType.MaintainContactDetails, null, TestWorld.USER_OID,
						() -> parties().getPartyDTO(TestWorld.USER_OID), (p, v) -> p.setNonSecureContactDetails(list(preference(UsageType.BUSINESS, v))),
						p -> email(p.getNonSecureContactDetails()), "peter.smith@example.com", "peter@example.com"),
				maintained(GuiRequestKindType.MaintainParty, RequestKindType.MaintainSecureContactDetails, RequestFlow.AGREEMENT, RequestFlow.ADVISER,
						() -> parties().getPartyDTO(RequestFlow.ADVISER), (p, v) -> p.setSecureContactDetails(list(preference(UsageType.SECURE, v))),
						p -> email(p.getSecureContactDetails()), "lerato@example.com", "ld@example.com"),
				maintained(GuiRequestKindType.MaintainParty, RequestKindType.MaintainOrganisationKnownAsName, null, TestWorld.BRANCH_OID,
						() -> (OrganisationDTO) parties().getPartyDTO(TestWorld.BRANCH_OID), OrganisationDTO::setKnownAsName,
						OrganisationDTO::getKnownAsName, "Pretoria Central", "PTA"),
				maintained(GuiRequestKindType.MaintainParty, RequestKindType.MaintainMedicalAidDetails, null, TestWorld.USER_OID,
						() -> Optional.ofNullable(parties().getMedicalAidDetailDTO(TestWorld.USER_OID)).orElseGet(MedicalAidDetailDTO::new), (m, v) -> {
							// The flag is set together with the count. With 3 authorised and 5
							// declined, the read-back must give 3 dependants.
							m.setHasMedicalAid(true);
							m.setNumberDependants(v);
						}, MedicalAidDetailDTO::getNumberDependants, 3L, 5L),
				maintained(GuiRequestKindType.MaintainPartyHierarchy, RequestKindType.MaintainLinkedAssistants, RequestFlow.AGREEMENT, RequestFlow.ADVISER,
						() -> new PartyRolesRequestConfiguration(parties().getPartyRolesForPartyOIDForTheHierarchyPanel(RequestFlow.ADVISER,
								list(PartyRoleType.ISASSISTEDBY))), (r, v) -> r.getPartyRoles().add(assistant(v)),
						r -> r.getPartyRoles().get(r.getPartyRoles().size() - 1).getRolePlayerReference().getOid(), TestWorld.ADVISER_OID, TestWorld.USER_OID),
				maintained(GuiRequestKindType.MaintainBusinessCard, RequestKindType.MaintainBusinessCardDetails, RequestFlow.AGREEMENT, RequestFlow.ADVISER,
						() -> cards().getBusinessCardDetailsDTO(RequestFlow.ADVISER, RequestFlow.AGREEMENT), (card, boxAndLanguage) -> {
							// The business card case packs two values into one list: a box number
							// and a spoken language. The box number goes on a postal address whose
							// box type has key 1.
							PostalAddressDTO postal = new PostalAddressDTO();
							postal.setBoxNumber((String) boxAndLanguage.get(0));
							// The read-back filters on the same key 1, so it finds this address
							// among the preference's details.
							postal.setBoxType((PostalAddressTypeDBEnumDTO) DatabaseEnumHelper.getDatabaseEnumUsingKey(PostalAddressTypeDBEnumDTO.class, 1));
							postal.setPostCode("8005");
							postal.setUsage(UsageType.BUSINESS);
							// The preference starts with an e-mail entry and the postal address is
							// appended to its mutable list (see list()).
							ContactPreferenceDTO preference = preference(UsageType.BUSINESS, "lerato@example.com");
							preference.getContactDetails().add(postal);
							card.getParty().setNonSecureContactDetails(list(preference));
							// The read-back takes the first language, so the change replaces the
							// whole language list with one entry.
							card.setSpokenLanguages(list((LanguagePreferenceDBEnumDTO) boxAndLanguage.get(1)));
						}, card -> list(card.getParty().getNonSecureContactDetails().get(0).getContactDetails().stream()
								.filter(p -> p instanceof PostalAddressDTO && ((PostalAddressDTO) p).getBoxType().getKeyInt() == 1)
								.map(p -> ((PostalAddressDTO) p).getBoxNumber()).findFirst().orElse(null), card.getSpokenLanguages().get(0)),
						list("12", languages.get(0)), list("34", languages.get(1))));
	}

	/** The hierarchy screen's requests for the world's unit, as {@link #maintainsThePartysData} checks them. */
	@ParameterizedTest(name = "{0}")
	@MethodSource("hierarchyNodes")
	void maintainsTheHierarchyNode(Executable request) throws Throwable {
		request.execute();
	}

	static Stream<Arguments> hierarchyNodes() throws Exception {
		// The controller is fetched once, when the arguments are built, and is shared by all three
		// cases.
		IHierarchyGUIController hierarchy = SRSTestContainer.bean("HierarchyGUIController", IHierarchyGUIController.class);
		// Reused by two cases; each call reads the unit afresh, so it reflects the requests
		// already executed.
		Callable<HierarchyNodeDTO> unit = () -> hierarchy.getHierarchyNodeDTO(TestWorld.UNIT_OID);
		return Stream.of(
				maintained(GuiRequestKindType.MaintainHierarchyNode, RequestKindType.MaintainHierarchyNodeDetails, null, SEA_POINT_UNIT,
						() -> hierarchy.getHierarchyNodeDTO(SEA_POINT_UNIT), (n, codeAndBranch) -> {
							// The pair holds the new branch code and the oid of the branch the
							// unit moves under.
							n.setBranchCode((String) codeAndBranch.get(0));
							// The open parent link is the one with no end date; get() throws if
							// the unit has no open link.
							HierarchyNodeLinkDTO old = n.getParents().stream().filter(p -> p.getEffectiveTo() == null).findFirst().get();
							// The current link is closed as of now, and a new open link of the
							// same type is added to the new parent. The read-back then finds the
							// new parent as the open one.
							old.setEffectiveTo(new Date());
							HierarchyNodeLinkDTO moved = new HierarchyNodeLinkDTO();
							moved.setEffectiveFrom(new Date());
							moved.setType(old.getType());
							moved.setPartyLink(new ResultPartyDTO());
							moved.getPartyLink().setPartyOid((Long) codeAndBranch.get(1));
							n.getParents().add(moved);
						}, n -> list(n.getBranchCode(), n.getParents().stream().filter(p -> p.getEffectiveTo() == null).findFirst().get().getPartyLink()
								.getPartyOid()), list("SP02", ScreenWorld.OTHER_BRANCH_OID), list("SP09", ScreenWorld.BRANCH_OID)),
				maintained(GuiRequestKindType.MaintainHierarchyNode, RequestKindType.MaintainHierarchyNodeMIDetails, null, TestWorld.UNIT_OID, unit,
						(n, nameAndCategory) -> {
							// The pair holds a report name and a category key. For example ("Unit
							// A", 2) is authorised and must be read back as name "Unit A" with key
							// 2.
							n.getMiReportingDTO().setReportFriendlyName((String) nameAndCategory.get(0));
							n.getMiReportingDTO().setBranchCategory((BranchCategoryEnumDTO) DatabaseEnumHelper.getDatabaseEnumUsingKey(BranchCategoryEnumDTO.class,
									(Integer) nameAndCategory.get(1)));
						}, n -> list(n.getMiReportingDTO().getReportFriendlyName(), n.getMiReportingDTO().getBranchCategory().getKeyInt()),
						list("Unit A", 2), list("PCU A", 1)),
				maintained(GuiRequestKindType.MaintainHierarchyNode, RequestKindType.MaintainHierarchyNodeContactDetails, null, TestWorld.UNIT_OID, unit,
						(n, v) -> n.setNonSecureContactDetails(list(preference(UsageType.BUSINESS, v))), n -> email(n.getNonSecureContactDetails()),
						"unit.a@example.com", "unit@example.com"));
	}

	/**
	 * The request of the kind raised on its screen from what the read job gives, changed to the
	 * first value and authorised, then changed to the second and declined; the read job then shows
	 * the first value.
	 */
	private static <T, V> Arguments maintained(GuiRequestKindType guiRequestKind, RequestKindType requestKind, Long agreementNr, long partyOid,
			Callable<T> read, BiConsumer<T, V> change, Function<T, V> shown, V authorised, V declined) {
		// Named gives each case the request kind's name, which the display pattern "{0}" shows.
		return Arguments.of(Named.of(requestKind.name(), (Executable) () -> {
			// This before-image is taken once and used for both raises, so the declined raise also
			// compares against the state before the authorised change.
			T before = read.call();
			// Read separately from the before-image so changing it leaves the before-image
			// untouched.
			T changed = read.call();
			change.accept(changed, authorised);
			RequestFlow.authorise(RequestFlow.raise(guiRequestKind, agreementNr, partyOid, changed, before, requestKind));
			// Re-read after authorising so the declined change is applied on top of the authorised
			// state.
			changed = read.call();
			change.accept(changed, declined);
			RequestFlow.decline(RequestFlow.raise(guiRequestKind, agreementNr, partyOid, changed, before, requestKind));
			// A fresh read after both requests must still show the authorised value, proving the
			// decline changed nothing.
			assertEquals(authorised, shown.apply(read.call()));
		}));
	}

	/** The provident fund options become the agreement's properties. */
	@Test
	void maintainProvidentFundOptions() throws Exception {
		// The provident fund section is built with with() and set as the only change to agreement
		// 30001.
		maintain(RequestKindType.MaintainProvidentFundOptions, a -> a.setProvidentFundDetail(with(new ProvidentFundDetailDTO(), p -> {
			p.setProvidentFundMember(true);
			p.setPfOverrideReason("Retention");
		})));
		assertEquals(true, RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.IsProvidentFundMember));
		assertEquals("Retention", RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.PFOverrideReason));
	}

	/** The agreement screen's requests that set one property of the agreement. */
	@ParameterizedTest(name = "{0}")
	@MethodSource("properties")
	void setsTheAgreementsProperty(RequestKindType requestKind, Consumer<AgreementDTO> change, PropertyKindType kind, Object expected)
			throws Exception {
		// maintain authorises one raise and declines another, so the property read afterwards
		// comes from the authorised one.
		maintain(requestKind, change);
		assertEquals(expected, RequestFlow.property(RequestFlow.AGREEMENT, kind));
	}

	/**
	 * Each case changes one field of a section that agreement() creates empty. If those sections
	 * were null, the changes would throw before any request was raised.
	 */
	static Stream<Arguments> properties() {
		// The two indicator cases expect the integer 1 for a flag set to true. The other cases
		// expect the value that was set.
		return Stream.of(
				Arguments.of(RequestKindType.CloseAgencyPool, (Consumer<AgreementDTO>) a -> a.getAgencyPoolAccountDetailDTO().setCloseAgencyPool(true),
						PropertyKindType.CloseAgencyPoolInd, 1),
				Arguments.of(RequestKindType.MaintainAgreementCodes, (Consumer<AgreementDTO>) a -> a.getAssociatedCodes().setCompassCode(4711L),
						PropertyKindType.CompassCode, 4711L),
				Arguments.of(RequestKindType.MaintainDistributionDetails, (Consumer<AgreementDTO>) a -> a.getDistributionDetails().setId(3),
						PropertyKindType.Template, 3),
				Arguments.of(RequestKindType.MaintainIntermediaryAgreement, (Consumer<AgreementDTO>) a -> a.setSalesCategory("Franchise"),
						PropertyKindType.SalesCategory, "Franchise"),
				Arguments.of(RequestKindType.StopAgencyPoolTransfer,
						(Consumer<AgreementDTO>) a -> a.getAgencyPoolAccountDetailDTO().setStopIntoPoolTransfers(true),
						PropertyKindType.StopAgencyPoolTransferInd, 1));
	}

	/**
	 * The party screen's banking request: the executed request carries the object the
	 * screen gave, for the adviser's agreement.
	 */
	@ParameterizedTest(name = "{1}")
	@MethodSource("partyScreens")
	void carriesTheScreensObject(GuiRequestKindType guiRequestKind, RequestKindType requestKind, Long agreementNr, Long partyOid, Object current)
			throws Exception {
		// The carried image must equal the object given, so the DTO's equals decides the match.
		assertEquals(current, carried(guiRequestKind, agreementNr, partyOid, current, requestKind));
	}

	static Stream<Arguments> partyScreens() {
		return Stream.of(
				party(RequestKindType.MaintainPaymentDetails, with(new BankingDetailsDTO(), b -> {
					// A bank account with a bank name, given as the current object with no
					// before-image.
					b.setAccountNumber(62001234567L);
					b.setBankName(with(new BankNameDTO(), n -> n.setName("First National Bank")));
				})));
	}

	/**
	 * Every party screen case targets the adviser and agreement 30001 from the party maintenance
	 * screen.
	 */
	private static Arguments party(RequestKindType requestKind, Object current) {
		return Arguments.of(GuiRequestKindType.MaintainParty, requestKind, RequestFlow.AGREEMENT, RequestFlow.ADVISER, current);
	}

	/**
	 * The agreement requests whose work lies in the core's behaviour logic, which gets the object
	 * the request was raised with: the executed request carries the changed section of the agreement.
	 */
	@ParameterizedTest(name = "{0}")
	@MethodSource("sections")
	void carriesTheChangedSection(RequestKindType requestKind, Consumer<AgreementDTO> change, Function<AgreementDTO, Object> read,
			Object expected) throws Exception {
		Outcome outcome = maintain(requestKind, change);
		// The image the authorised request carries is cast to the maintain agreement DTO, and the
		// section is read from its agreement.
		assertEquals(expected, read.apply(((MaintainAgreementDTO) RequestFlow.image(outcome.authorised, requestKind)).getAgreementDTO()));
	}

	/**
	 * The FAIS licence case expects SUSPENDED because licence() always sets that status.
	 */
	static Stream<Arguments> sections() {
		return Stream.of(
				section(RequestKindType.MaintainFAISLicenseStatus, a -> a.setFaisLicense(licence()), a -> a.getFaisLicense().getFaisLicenseStatus(),
						PartyStatusType.SUSPENDED),
				section(RequestKindType.MaintainMaxUpfrontCommPercent, a -> a.setAdvisorQualityCodeDTO(with(new AdvisorQualityCodeDTO(),
						q -> q.setAqcDetailsWithTypeDTO(list(with(new AQCDetailsWithTypeDTO(), d -> d.setMaxUpfrontCommPercent(PERCENT)))))),
						a -> a.getAdvisorQualityCodeDTO().getAqcDetailsWithTypeDTO().get(0).getMaxUpfrontCommPercent(), PERCENT),
				section(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval, a -> a.setPaymentSchedulerDTO(scheduler()),
						a -> a.getPaymentSchedulerDTO().getComments(), "Monthly"));
	}

	/**
	 * Raises the request of the kind on the maintain agreement screen, for agreement 30001 changed as
	 * given, authorises it and declines another.
	 */
	private static Outcome maintain(RequestKindType requestKind, Consumer<AgreementDTO> change) throws Exception {
		// The current image and the before-image are separate fresh agreements, and only the
		// current one is changed. The difference between them is therefore exactly the given
		// change.
		MaintainAgreementRequestConfigurationDTO current = agreement();
		change.accept(current.getMaintainAgreementDTO().getAgreementDTO());
		return RequestFlow.run(GuiRequestKindType.MaintainAgreement, RequestFlow.AGREEMENT, RequestFlow.ADVISER, current, agreement(),
				requestKind);
	}

	/**
	 * Raises the request of the kind on its screen with the current image, authorises it and
	 * declines another, and gives the image the executed request carries.
	 */
	private static Object carried(GuiRequestKindType guiRequestKind, Long agreementNr, Long partyOid, Object current, RequestKindType requestKind)
			throws Exception {
		// No before-image is passed; the image returned is the one on the authorised raise.
		return RequestFlow.image(RequestFlow.run(guiRequestKind, agreementNr, partyOid, current, null, requestKind).authorised, requestKind);
	}

	/** The servicing panel screen linking the adviser's agreement 30001 to the unit's panel. */
	private static ServicingPanelDTO panel(RequestKindType requestKind) throws Exception {
		ServicingPanelDTO panel = new ServicingPanelDTO();
		// The panel belongs to the unit, so the unit's oid is also passed as the party when it is
		// raised.
		panel.setPanelOID(TestWorld.UNIT_OID);
		LinkedAdviserDTO adviser = new LinkedAdviserDTO();
		adviser.setAgreementNumber(RequestFlow.AGREEMENT);
		adviser.setAdviserOID(RequestFlow.ADVISER);
		panel.setLinkedAdvisersList(list(adviser));
		return (ServicingPanelDTO) carried(GuiRequestKindType.MaintainServicingPanel, RequestFlow.AGREEMENT, TestWorld.UNIT_OID, panel, requestKind);
	}

	/** A contact preference of the usage with the e-mail address, as the contact details panel adds it. */
	private static ContactPreferenceDTO preference(UsageType usage, String address) {
		// The usage is set on both the e-mail detail and the preference, so the preference's type
		// matches its detail.
		EmailAddressDTO email = new EmailAddressDTO();
		email.setEmailAddress(address);
		email.setType(ContactDetailType.EMAIL_ADDRESS);
		email.setUsage(usage);
		ContactPreferenceDTO preference = new ContactPreferenceDTO();
		preference.setType(usage);
		preference.setContactDetails(list(email));
		return preference;
	}

	/** The e-mail address of the first preference, or null when there is none. */
	private static String email(List<ContactPreferenceDTO> preferences) {
		// Only the first preference's first detail is read, and it must be an e-mail address or
		// the cast fails. An empty list gives null.
		return preferences.isEmpty() ? null : ((EmailAddressDTO) preferences.get(0).getContactDetails().get(0)).getEmailAddress();
	}

	/** The adviser's new link to the person as her assistant, from today. */
	private static PartyRoleDTO assistant(long personOid) {
		// The adviser is the main role player and the given person plays the assisted-by role,
		// effective from now. The linked assistants read-back takes the last role in the list,
		// which is the one added here.
		PartyRoleDTO ret = new PartyRoleDTO();
		ret.setPartyRoleType(PartyRoleType.ISASSISTEDBY);
		ret.setType(PartyRoleType.ISASSISTEDBY.getType());
		ret.setMainRolePlayerID(RequestFlow.ADVISER);
		ret.setRolePlayerReference(new SearchResultBaseDataDTO());
		ret.getRolePlayerReference().setComponentOid(ComponentEnum._PARTY);
		ret.getRolePlayerReference().setTypeOid(SRSType.PERSON);
		ret.getRolePlayerReference().setOid(personOid);
		ret.setEffectiveFrom(new Date());
		return ret;
	}

	/**
	 * A fresh container lookup on each call, so the callables built in the argument factories work
	 * when they run later.
	 */
	private static IPartyMaintenanceController parties() throws Exception {
		return SRSTestContainer.bean("PartyMaintenanceController", IPartyMaintenanceController.class);
	}

	private static IBusinessCardGuiController cards() throws Exception {
		return SRSTestContainer.bean("BusinessCardGuiController", IBusinessCardGuiController.class);
	}

	/**
	 * Wraps the case in the argument order carriesTheChangedSection takes.
	 */
	private static Arguments section(RequestKindType requestKind, Consumer<AgreementDTO> change, Function<AgreementDTO, Object> read,
			Object expected) {
		return Arguments.of(requestKind, change, read, expected);
	}

	/** The object, set as given. */
	private static <T> T with(T object, Consumer<T> set) {
		// Lets a DTO be built and configured within a single expression, as in the argument lists.
		set.accept(object);
		return object;
	}

	/**
	 * Raises the request of the kind on the maintain agreement screen for the agreement, changed as
	 * given, and authorises or declines it.
	 */
	private static void changeRoles(long agreementNr, RequestKindType requestKind, boolean authorise, Consumer<AgreementDTO> change)
			throws Exception {
		// Both the current image and the before-image are rebuilt from the agreement number with
		// empty sections. The before-image is not read from the stored agreement.
		MaintainAgreementRequestConfigurationDTO current = agreement(agreementNr);
		change.accept(current.getMaintainAgreementDTO().getAgreementDTO());
		// These agreements belong to the new-agreements party, so that party is passed rather than
		// the adviser.
		RaiseGuiRequestResultDTO raised = RequestFlow.raise(GuiRequestKindType.MaintainAgreement, agreementNr,
				TestWorld.NEW_AGREEMENTS_PARTY_OID, current, agreement(agreementNr), requestKind);
		if (authorise) {
			RequestFlow.authorise(raised);
		} else {
			RequestFlow.decline(raised);
		}
	}

	/**
	 * A home role of kind HASHOME played by the given hierarchy node from now.
	 */
	private static AgreementHomeRoleDTO home(long node) {
		return role(new AgreementHomeRoleDTO(), RoleKindType.HASHOME, node);
	}

	/**
	 * Keeps the list order, so a single-element expected list matches only when there is exactly
	 * one role.
	 */
	private static List<Long> players(List<? extends AgreementRoleDTO> roles) {
		List<Long> ret = new ArrayList<Long>();
		roles.forEach(role -> ret.add(role.getRolePlayerID()));
		return ret;
	}

	private static PaymentSchedulerDTO scheduler() {
		return with(new PaymentSchedulerDTO(), s -> s.setComments("Monthly"));
	}

	/**
	 * Returns a mutable ArrayList rather than the fixed-size view from Arrays.asList. This matters
	 * because later code adds to these lists, such as the postal address appended to a preference.
	 */
	@SafeVarargs
	private static <T> List<T> list(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	/** A new role of the kind played by the party or agreement from now. */
	private static <T extends AgreementRoleDTO> T role(T role, RoleKindType kind, long player) {
		// Role id 0 marks the role as new; the kind's number is widened to long for the DTO.
		role.setRoleID(0L);
		role.setKind((long) kind.getKind());
		role.setRolePlayerID(player);
		role.setEffectiveFrom(new Date());
		return role;
	}

	private static FAISLicenseDTO licence() {
		FAISLicenseDTO ret = new FAISLicenseDTO();
		// Carries the adviser's licence number so the request matches the existing licence; the
		// status set here is what the FAIS case expects.
		ret.setLicenseNumber(TestWorld.ADVISER_FAIS_LICENCE);
		ret.setFaisLicenseStatus(PartyStatusType.SUSPENDED);
		return ret;
	}

	private static DistributePolicyEarningDTO earning(String amount) {
		DistributePolicyEarningDTO ret = new DistributePolicyEarningDTO();
		// The same policy reference is used for both the accepted and the refused earning; only
		// the amount differs.
		ret.setPolicyRef("P4711");
		ret.setDpeAmt(new BigDecimal(amount));
		return ret;
	}

	private static String status(long agreementNr) throws Exception {
		// Reads the status from the stored agreement value object rather than through the screen.
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementVOWithObjectOID(agreementNr).getCurrentStatus();
	}

	/** Agreement 30001 as the maintain agreement screen holds it, with empty sections. */
	private static MaintainAgreementRequestConfigurationDTO agreement() {
		// Every call builds a new object, so one test's changes never reach another's
		// before-image.
		return agreement(RequestFlow.AGREEMENT);
	}

	/** The adviser's broker agreement with the number as the maintain agreement screen holds it, with empty sections. */
	private static MaintainAgreementRequestConfigurationDTO agreement(long agreementNr) {
		// The agency pool, codes and distribution sections are set to empty objects so that
		// changes can call their setters directly. The kind and specification ids are the fixed
		// values every template agreement carries.
		AgreementDTO agreement = new AgreementDTO();
		agreement.setId(agreementNr);
		agreement.setKind(10);
		agreement.setSpecificationId(5010);
		agreement.setPartyOid(RequestFlow.ADVISER);
		agreement.setAgencyPoolAccountDetailDTO(new AgencyPoolAccountDetailDTO());
		agreement.setAssociatedCodes(new AgreementCodesDTO());
		agreement.setDistributionDetails(new DistributionTemplateDTO());
		MaintainAgreementDTO dto = new MaintainAgreementDTO();
		dto.setAgreementDTO(agreement);
		return new MaintainAgreementRequestConfigurationDTO(dto);
	}
}
