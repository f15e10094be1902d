package za.co.garvevan.business.guicontrollers.agreement;

import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.guicontrollers.fitprop.IFitAndProperGuiController;
import za.co.garvevan.business.guicontrollers.partymaintenance.IPartyMaintenanceController;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.interfaces.party.PartyStatusType;
import org.apache.commons.lang.SerializationUtils;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.business.broadcast.aqc.ISegmentChangeBroadcastHelper;
import za.co.garvevan.business.guicontrollers.hierarchy.IHierarchyGUIController;
import za.co.garvevan.business.guicontrollers.salesBCLinking.ISalesBCLinkingGuiController;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;
import java.util.stream.Collectors;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.business.party.IPartyManagement;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.XMLDecoder;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.common.enums.PoolDrawOptionsEnum;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.EstablishAllowanceDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PBSIncentiveDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.maintainagreement.SalesCategoryDTO;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.payroll.FixedPayrollDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.DaysOfTheWeekDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCValueDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.FrequencyType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;

/**
 * The jobs of the agreement screens, through the deployed AgreementGUIController, on the test
 * world's broker agreement 301 of the adviser and the rows of the section "agreement screens":
 * Mpho Nkosi's agreement 50030, which belongs to 301, the broker segment and the consultant code
 * ranges; of the section "maintained agreement": Thandi Mahlangu's agreement 43101; the section
 * tests change agreements of the section "agreement sections" (Sizwe Mthembu's). Requests are
 * raised as the screens raise them and authorised or declined through RequestFlow.
 */
public class AgreementGUIControllerTest {

	/** The broker agreement of Mpho Nkosi, which belongs to 301. */
	private static final long BELONGING_AGREEMENT_OID = 50030;

	/** Mpho Nkosi, the party of agreement 50030. */
	private static final long MEMBER_OID = 50090;

	/** Thandi Mahlangu's broker agreement of the section "maintained agreement", with a current and an agency pool account. */
	private static final long OWN_AGREEMENT_OID = 43101;

	/** Thandi Mahlangu (calculated risk AQC A). */
	private static final long OWN_PARTY_OID = 43001;

	static IAgreementGUIController gui() throws Exception {
		return SRSTestContainer.bean("AgreementGUIController", IAgreementGUIController.class);
	}

	/** Runs the call as the system user, as the screens do. */
	static <T> T as(Callable<T> call) throws Exception {
		return SRSTestContainer.callAs(TestWorld.USER_UACF_ID, call);
	}

	/** The world's agreement as its screens load it, for the adviser in context. */
	static AgreementDTO agreement() throws Exception {
		AgreementDTO agreement = as(() -> gui().getAgreementDTOForObjectOID(TestWorld.AGREEMENT_OID));
		agreement.setPartyOid(TestWorld.ADVISER_OID);
		return agreement;
	}

	@Test
	public void loadsTheAgreementWithItsPropertiesRolesAndValidValues() throws Exception {
		AgreementDTO agreement = agreement();
		assertEquals(TestWorld.AGREEMENT_OID, agreement.getId());
		assertEquals("Active", agreement.getCurrentStatus().getName());
		assertEquals(TestWorld.SALES_CATEGORY, agreement.getSalesCategory());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), agreement.getConsultantCode());
		assertEquals(TestWorld.COST_CENTRE_NAME, agreement.getCostCenter());
		// the amount is the agreement's own: its category is the overridden one
		assertTrue(agreement.getPreauthLimitCategory().isOverridden());
		assertEquals(0, TestWorld.PRE_AUTHORISATION_LIMIT.compareTo(agreement.getPreauthLimitCategory().getPreauthLimit()));
		AgreementHomeRoleDTO home = agreement.getCurrentAndFutureHomeRoles().get(0);
		assertEquals(TestWorld.BRANCH_OID, home.getRolePlayerReference().getOid());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), home.getConsultantCode());

		AgreementDTO homes = as(() -> gui().loadDeferredDataForRequest(agreement(), agreement(), null, RequestKindType.MaintainAgreementHome,
				RequestKindType.BranchTransfer));
		assertEquals(TestWorld.BRANCH_NAME, homes.getCurrentAndFutureHomeRoles().get(0).getRolePlayerReference().getName());
		AgreementDTO loaded = as(() -> gui().loadDeferredDataForRequest(agreement, agreement, null, RequestKindType.MaintainAgreementCodes));
		assertEquals(TestWorld.AGREEMENT_OID, loaded.getId());
		assertTrue(loaded.getAssociatedCodes() != null);
		assertEquals("B", as(() -> gui().getValidAgreementValues(agreement)).getDefaultPreauthLimitCategory().getId());
		assertTrue(as(() -> gui().getRequestsPendingAuthorisation(agreement)).isEmpty());

		assertEquals(TestWorld.ADVISER_LAST_NAME, ((PersonDTO) as(() -> gui().getPartyDTO(TestWorld.ADVISER_OID))).getSurname());
		AgreementDTO fresh = as(() -> gui().createNewAgreementDTO(AgreementKindType.BROKER));
		assertEquals(AgreementKindType.BROKER.getKind(), fresh.getKind());
		assertEquals(0, fresh.getId());
		assertTrue(as(() -> gui().getPropertySpecsForAgreementSpecification(5010)).stream()
				.anyMatch(spec -> spec.getPropertyKind() == PropertyKindType.Status));
	}

	/**
	 * The maintain screen raises only the requests its changes need (here the agreement's entity
	 * and, as the agreement becomes the party's primary one, the primary agreement); once
	 * authorised, the agreement holds the change and is the party's primary broker agreement, which
	 * it is not while they are declined. The terminate screen raises the termination, declined here
	 * so that the agreement stays.
	 */
	@Test
	public void raisesTheMaintainAndTerminateRequestsOfAnAgreement() throws Exception {
		AgreementDTO before = memberAgreement();
		AgreementDTO after = memberAgreement();
		after.setEntity("Nkosi Brokers");
		RequestFlow.decline(as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), MEMBER_OID, screen(after),
				screen(before), null)));
		assertNull(as(() -> gui().getPrimaryAgreementMap(MEMBER_OID)));
		RaiseGuiRequestResultDTO maintain = as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), MEMBER_OID,
				screen(after), screen(before), null));
		assertEquals(Arrays.asList(RequestKindType.MaintainIntermediaryAgreement, RequestKindType.MaintainPrimaryAgreement), kinds(maintain));
		RequestFlow.authorise(maintain);
		assertEquals("Nkosi Brokers", RequestFlow.property(BELONGING_AGREEMENT_OID, PropertyKindType.Entity));
		assertEquals(BELONGING_AGREEMENT_OID, as(() -> gui().getPrimaryAgreementMap(MEMBER_OID)).get(1L).longValue());
		// the screen's codes panel saved, but only the entity changed: nothing to raise
		assertThrows(ValidationException.class, () -> as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID),
				MEMBER_OID, screen(after), screen(before), new RequestKindType[] { RequestKindType.MaintainAgreementCodes })));

		RaiseGuiRequestResultDTO terminate = as(() -> gui().raiseTerminateAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), MEMBER_OID,
				screen(memberAgreement()), screen(memberAgreement())));
		assertEquals(Arrays.asList(RequestKindType.TerminateIntermediaryAgreement), kinds(terminate));
		RequestFlow.decline(terminate);
	}

	/**
	 * The create screen raises the new agreement of an existing party (with the known-as name the
	 * party validation fills in) with the requests a create always carries; the party's own
	 * agreements show it in progress until its activation is authorised, then active, of the
	 * screen's sales category and corporate addendum, ending on the screen's end date and homed at
	 * the unit. When they are declined, the agreement that the create made is declined and has no
	 * home.
	 */
	@Test
	public void raisesTheCreateRequestOfANewAgreement() throws Exception {
		RaiseGuiRequestResultDTO create = raiseCreate(TestWorld.NEW_AGREEMENTS_PARTY_OID, "1001234569911");
		assertTrue(kinds(create).containsAll(Arrays.asList(RequestKindType.CreateAgreement, RequestKindType.MaintainPartyDetails,
				RequestKindType.MaintainAgreementCodes, RequestKindType.ActivateAgreement)));
		long created = create.getTargetAgreementNr();
		assertEquals("InProgress", ownStatus(TestWorld.NEW_AGREEMENTS_PARTY_OID, created));
		RequestFlow.authorise(create);
		assertEquals("Active", ownStatus(TestWorld.NEW_AGREEMENTS_PARTY_OID, created));
		AgreementDTO read = as(() -> gui().getAgreementDTOForObjectOID(created));
		assertEquals(TestWorld.SALES_CATEGORY, read.getSalesCategory());
		assertEquals(true, read.getCorpAddendumSigned().getValue());
		assertEquals(CREATED_END.getTime(), read.getEndDate().getTime());
		assertEquals(TestWorld.UNIT_OID, read.getCurrentAndFutureHomeRoles().get(0).getRolePlayerID().longValue());
		assertEquals(TestWorld.NEW_AGREEMENTS_PARTY_OID, as(() -> gui().findPartyNameForAgreement(created)).getPartyOid().longValue());

		RaiseGuiRequestResultDTO declined = raiseCreate(TestWorld.NEW_AGREEMENTS_PARTY_OID, "1001234569912");
		RequestFlow.decline(declined);
		assertEquals("Declined", as(() -> gui().getAgreementsSimpleDetail(declined.getTargetAgreementNr())).getStatus());
		assertTrue(as(() -> gui().getAgreementDTOForObjectOID(declined.getTargetAgreementNr())).getCurrentAndFutureHomeRoles().isEmpty());
	}

	/**
	 * The create screen for a new person: the raise creates the person (found by the ID number) and
	 * the agreement, with the person as its intermediary; once the activation is authorised, the
	 * agreement is the person's own and active. A new person without a home physical address is
	 * refused.
	 */
	@Test
	public void raisesTheCreateRequestOfANewPerson() throws Exception {
		PersonDTO homeless = ScreenWorld.newPerson("7802145008084", "Thabo", "Mabaso");
		homeless.getContactPreferences().getContactPreferences().removeIf(preference -> preference.getType() == UsageType.HOME);
		assertTrue(assertThrows(ValidationException.class, () -> raiseCreate("1001234569914", homeless, null)).getErrorMessages()
				.contains("One Home Physical address is required"));
		RaiseGuiRequestResultDTO create = raiseCreate("1001234569913", ScreenWorld.newPerson("7802145003085", "Thabo", "Mabaso"), null);
		long created = create.getTargetAgreementNr();
		long partyOid = as(() -> SRSTestContainer.bean("PartyManagement", IPartyManagement.class).findPartyWithIdentityNumber("7802145003085"))
				.get(0).getPartyOid();
		assertEquals(partyOid, as(() -> gui().findPartyNameForAgreement(created)).getPartyOid().longValue());
		RequestFlow.authorise(create);
		assertEquals("Active", ownStatus(partyOid, created));
	}

	/**
	 * An agreement created on the screen for a new person is found from its home, the unit: the
	 * hierarchy screen lists it under the unit, the sales BC linking search and the agreement's
	 * search result name the unit's branch, and a segment change of the unit, or of its branch,
	 * broadcasts it. Once
	 * the maintain screen's branch transfer to the Hatfield branch is authorised, it is listed there
	 * and no longer under the unit.
	 */
	@Test
	public void aCreatedAgreementIsFoundFromItsHomeNode() throws Exception {
		long created = createdAgreementOfNewPerson("1001234564601", "7802145004083", "Lwazi", "Zungu");
		assertEquals(Arrays.asList(created), homedAt(TestWorld.UNIT_OID, created));
		assertEquals(TestWorld.BRANCH_NAME, as(() -> SRSTestContainer.bean("SalesBCLinkingGuiController", ISalesBCLinkingGuiController.class)
				.findAdviserDetailsWithAgmtNumber(created, AgreementSearchType.SRS_AGREEMENT)).get(0).getBranchName());
		assertEquals(TestWorld.BRANCH_NAME, as(() -> SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class)
				.findAgreementWithSRSAgreementNr(created)).getBranchName());
		Path outbox = Paths.get(System.getProperty("java.io.tmpdir"), "srs", "agreementbusiness");
		for (long node : new long[] { TestWorld.UNIT_OID, TestWorld.BRANCH_OID }) {
			long before = broadcasts(outbox);
			SegmentDTO segment = new SegmentDTO();
			segment.setSegmentType(SegmentContextType.PARTY);
			segment.setSegmentContextId(node);
			as(() -> {
				SRSTestContainer.bean("SegmentChangeBroadcastHelper", ISegmentChangeBroadcastHelper.class).broadcastForAgreements(segment);
				return null;
			});
			broadcastOf(outbox, before, created);
		}

		long partyOid = as(() -> gui().findPartyNameForAgreement(created)).getPartyOid();
		AgreementDTO before = as(() -> gui().getAgreementDTOForObjectOID(created));
		AgreementDTO after = as(() -> gui().getAgreementDTOForObjectOID(created));
		before.setPartyOid(partyOid);
		after.setPartyOid(partyOid);
		AgreementHomeRoleDTO home = after.getCurrentAndFutureHomeRoles().get(0);
		AgreementHomeRoleDTO moved = (AgreementHomeRoleDTO) SerializationUtils.clone(home);
		home.setEffectiveTo(new Date());
		moved.setRoleID(0L);
		moved.setRolePlayerID(BroadcastWorld.BRANCH_OID);
		moved.setConsultantCode("1001234564602");
		moved.setEffectiveFrom(home.getEffectiveTo());
		after.getCurrentAndFutureHomeRoles().add(moved);
		RequestFlow.authorise(as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), partyOid, screen(after),
				screen(before), new RequestKindType[] { RequestKindType.BranchTransfer })));
		assertEquals(Arrays.asList(), homedAt(TestWorld.UNIT_OID, created));
		assertEquals(Arrays.asList(created), homedAt(BroadcastWorld.BRANCH_OID, created));
	}

	/**
	 * A new person's agreement made on the create screen with a FAIS licence of two categories reads
	 * as the world's: its tax details (and, once authorised, their income tax number), its FAIS
	 * licence with the categories through the agreement and fit and proper screens, the debarment
	 * check of the person (which still refuses Pieter's debarred agreement) and the party broadcast
	 * with the ID number's country.
	 */
	@Test
	public void aCreatedAgreementAndItsIntermediaryReadAsTheWorlds() throws Exception {
		List<FAISLicenseCategoryDTO> categories = new ArrayList<>();
		for (TypeVO type : as(() -> gui().getAllAllowedFaisLicenseCategoriesUsingFSPLicenceDetail(null)).subList(0, 2)) {
			FAISLicenseCategoryDTO category = new FAISLicenseCategoryDTO();
			category.setTypeOid(type.getOid());
			category.setAdvisor(true);
			category.setEffectiveFrom(new Date());
			categories.add(category);
		}
		FAISLicenseDTO licence = new FAISLicenseDTO();
		licence.setLicenseNumber("47101");
		licence.setFsp(true);
		licence.setFaisLicenseStatus(PartyStatusType.ACTIVE);
		licence.setFaisLicenseCategoryDTOs(categories);
		RaiseGuiRequestResultDTO create = raiseCreate("1001234564701", ScreenWorld.newPerson("7802145006088", "Nandi", "Cele"), null,
				a -> a.setFaisLicense(licence));
		RequestFlow.authorise(create);
		long created = create.getTargetAgreementNr();
		long partyOid = as(() -> gui().findPartyNameForAgreement(created)).getPartyOid();

		IPartyMaintenanceController maintenance = SRSTestContainer.bean("PartyMaintenanceController", IPartyMaintenanceController.class);
		TaxDetailsDTO before = maintenance.getTaxDetailsDTO(partyOid, created, true);
		TaxDetailsDTO after = maintenance.getTaxDetailsDTO(partyOid, created, true);
		after.setIncomeTaxNo("0123456782");
		as(() -> maintenance.storeTaxDetails(after, partyOid, RequestFlow.user(TestWorld.USER_UACF_ID), before,
				new RequestKindType[] { RequestKindType.MaintainPayrollTaxDetails }, true));
		ScreenWorld.authorise(Collections.max(RequestFlow.guiRequests().findRequestIdsForPartyOidAndRequestKinds(partyOid,
				RequestKindType.MaintainPayrollTaxDetails)));
		assertEquals("0123456782", maintenance.getTaxDetailsDTO(partyOid, created, true).getIncomeTaxNo());

		FAISLicenseDTO read = SRSTestContainer.bean("FitAndProperGuiController", IFitAndProperGuiController.class).getFAISLicenceDTOForAgreement(created);
		assertEquals("47101", read.getLicenseNumber());
		assertEquals(2, read.getFaisLicenseCategoryDTOs().size());
		assertEquals("47101", as(() -> gui().getFSPLicenceDetails(AgreementKindType.BROKER.getKind(), created)).getLicenseNumber());

		as(() -> {
			gui().validateAllAgreementForDebarment(partyOid);
			return null;
		});
		assertThrows(ValidationException.class, () -> as(() -> {
			gui().validateAllAgreementForDebarment(TestWorld.VENTER_OID);
			return null;
		}));

		maintenance.broadcastPartySynchronous(partyOid, created, 0);
		String xml = BroadcastWorld.message("PartyBroadcastQ", "<PartyOID>" + partyOid + "</PartyOID>");
		assertTrue(xml.contains("<CountryCodeIssued>ZA</CountryCodeIssued>"), xml);
	}

	/** The agreement, when the hierarchy screen lists it among the agreements of the node. */
	public static List<Long> homedAt(long node, long agreementOid) throws Exception {
		return as(() -> SRSTestContainer.bean("HierarchyGUIController", IHierarchyGUIController.class).findAllAgreementsLinkedToHierarchyNode(node, 0, 100))
				.stream().map(found -> found.getAgreementNumber()).filter(found -> found == agreementOid).collect(Collectors.toList());
	}

	/**
	 * A broker agreement of a new person (of the ID number and names), homed at the unit, that the
	 * create screen raised and the manager authorised.
	 */
	public static long createdAgreementOfNewPerson(String consultantCode, String idNumber, String firstName, String surname) throws Exception {
		RaiseGuiRequestResultDTO create = raiseCreate(consultantCode, ScreenWorld.newPerson(idNumber, firstName, surname), null);
		RequestFlow.authorise(create);
		return create.getTargetAgreementNr();
	}

	/** The status of the agreement among the party's own agreements, as the privileges screen lists them. */
	private static String ownStatus(long partyOid, long agreementOid) throws Exception {
		return as(() -> SRSTestContainer.bean("AgreementPrivilegesController", IAgreementPrivilegesController.class)
				.getUserOwnAgreements(partyOid)).stream().filter(own -> own.getAgreementOID() == agreementOid)
				.findFirst().get().getAgreementStatus();
	}

	/** The end date the create screen gives the agreements it raises. */
	private static final Date CREATED_END = new GregorianCalendar(2099, Calendar.DECEMBER, 31).getTime();

	/**
	 * The payment section of a new agreement of Sizwe Mthembu: its payment scheduler pays weekly on
	 * Fridays, and it then pays to the world's agreement; declined changes (paying daily, paying to
	 * agreement 30001) leave them as the screen's read job shows them.
	 */
	@Test
	public void maintainsWhenAndWhereTheAgreementPays() throws Exception {
		long created = createdAgreement("1001234564401");
		maintain(created, true, a -> {
			a.getPaymentSchedulerDTO().setComments("Fridays");
			a.getPaymentSchedulerDTO().setPayWeekly(new DaysOfTheWeekDTO(Calendar.FRIDAY, "Friday"));
		}, RequestKindType.MaintainPaymentSchedulerDetails);
		maintain(created, false, a -> a.getPaymentSchedulerDTO().setPayDaily(true), RequestKindType.MaintainPaymentSchedulerDetails);
		PaymentSchedulerDTO scheduler = read(created, RequestKindType.MaintainPaymentSchedulerDetails).getPaymentSchedulerDTO();
		assertEquals("Fridays", scheduler.getComments());
		assertEquals(Calendar.FRIDAY, scheduler.getPayWeekly().getDay());
		assertFalse(scheduler.isPayDaily());

		maintain(created, true, a -> a.setPaymentDetails(paysTo(TestWorld.AGREEMENT_OID)), RequestKindType.MaintainPaysTo);
		maintain(created, false, a -> a.setPaymentDetails(paysTo(RequestFlow.AGREEMENT)), RequestKindType.MaintainPaysTo);
		PaysToDTO paysTo = read(created, RequestKindType.MaintainPaysTo).getPaymentDetails();
		assertEquals(PaysToDTO.PayToType.ORGANISATION, paysTo.getPayto());
		assertEquals(TestWorld.AGREEMENT_OID, paysTo.getOrgAgreementNumber().longValue());
	}

	/**
	 * The payroll section of a new agreement: a monthly car allowance of 1500 and office rental of
	 * 800 are its fixed earning and deduction; a declined cellphone allowance is not.
	 */
	@Test
	public void maintainsTheFixedEarningsAndDeductions() throws Exception {
		long created = createdAgreement("1001234564402");
		maintain(created, true, a -> {
			a.getFixedEarnings().add(payroll(new FixedEarningDTO(), 3121, "1500"));
			a.getFixedDeductions().add(payroll(new FixedDeductionDTO(), 3131, "800"));
		}, RequestKindType.MaintainFixedEarningDetails, RequestKindType.MaintainFixedDeductionDetails);
		maintain(created, false, a -> a.getFixedEarnings().add(payroll(new FixedEarningDTO(), 3122, "300")), RequestKindType.MaintainFixedEarningDetails);
		AgreementDTO read = read(created, RequestKindType.MaintainFixedEarningDetails, RequestKindType.MaintainFixedDeductionDetails);
		assertEquals(1, read.getFixedEarnings().size());
		assertEquals(3121, read.getFixedEarnings().get(0).getType().getOid());
		assertEquals(0, new BigDecimal("1500").compareTo(read.getFixedEarnings().get(0).getAmount()));
		assertEquals(FrequencyType.MONTHLY, read.getFixedEarnings().get(0).getFrequency());
		assertEquals(0, new BigDecimal("800").compareTo(read.getFixedDeductions().get(0).getAmount()));
	}

	/**
	 * The commission section of a new agreement: a practice building subsidy of 5000, 40% of its
	 * first year commission associated with agreement 30001 and its corporate commission held; the
	 * declined establishment allowance, association with the world's agreement and release of the
	 * commission change nothing.
	 */
	@Test
	public void maintainsTheIncentivesAssociatedAgreementsAndCorpCommission() throws Exception {
		long created = createdAgreement("1001234564403");
		maintain(created, true, a -> a.getCurrentAndFutureIncentives().add(incentive(new PBSIncentiveDTO(), 39)), RequestKindType.MaintainIncentiveDetails);
		maintain(created, true, a -> a.getAssociatedAgreementDetailsList().add(associated(RequestFlow.AGREEMENT)),
				RequestKindType.MaintainAssociatedAgreements);
		maintain(created, true, a -> a.setHoldCorpCommission(hold(true)), RequestKindType.MaintainCorpCommIndicator);
		maintain(created, false, a -> {
			a.getCurrentAndFutureIncentives().add(incentive(new EstablishAllowanceDTO(), 16));
			a.getAssociatedAgreementDetailsList().add(associated(TestWorld.AGREEMENT_OID));
			a.setHoldCorpCommission(hold(false));
		}, RequestKindType.MaintainIncentiveDetails, RequestKindType.MaintainAssociatedAgreements, RequestKindType.MaintainCorpCommIndicator);
		AgreementDTO read = read(created, RequestKindType.MaintainIncentiveDetails, RequestKindType.MaintainAssociatedAgreements);
		assertEquals(1, read.getCurrentAndFutureIncentives().size());
		assertEquals(0, new BigDecimal("5000").compareTo(((PBSIncentiveDTO) read.getCurrentAndFutureIncentives().get(0)).getPbsValidationAmt()));
		assertEquals(1, read.getAssociatedAgreementDetailsList().size());
		assertEquals(RequestFlow.AGREEMENT, read.getAssociatedAgreementDetailsList().get(0).getAssociatedAgreement());
		assertEquals(0, new BigDecimal("40").compareTo(read.getAssociatedAgreementDetailsList().get(0).getAssociatedPercentage().getValue()));
		assertEquals(Boolean.TRUE, read.getHoldCorpCommission().getValue());
	}

	/**
	 * The pool account section of Sizwe Mthembu's franchise agreement: its pool account is opened,
	 * earning 5% interest and taking in 12.5% from today; a declined change to 20% leaves the rate.
	 */
	@Test
	public void opensTheFranchisePoolAccount() throws Exception {
		maintain(TestWorld.FRANCHISE_AGREEMENT_OID, true, a -> {
			a.getFranchisePoolAccount().setCreatePoolAccount(true);
			a.getFranchisePoolAccount().setPoolAccountInterestRate(new Percentage(new BigDecimal("5")));
			a.getFranchisePoolAccount().setPoolTransferPercentage(new Percentage(new BigDecimal("12.5")));
		}, RequestKindType.MaintainPoolAccount);
		maintain(TestWorld.FRANCHISE_AGREEMENT_OID, false, a -> a.getFranchisePoolAccount().setPoolTransferPercentage(new Percentage(new BigDecimal("20"))),
				RequestKindType.MaintainPoolAccount);
		FranchisePoolAccountDTO pool = read(TestWorld.FRANCHISE_AGREEMENT_OID, RequestKindType.MaintainPoolAccount).getFranchisePoolAccount();
		assertTrue(pool.isCreatePoolAccount());
		assertEquals(0, new BigDecimal("5").compareTo(pool.getPoolAccountInterestRate().getValue()));
		assertEquals(0, new BigDecimal("12.5").compareTo(pool.getPoolTransferPercentage().getValue()));
	}

	/** A broker agreement of Sizwe Mthembu, homed at the unit, that the create screen raised and the manager authorised. */
	public static long createdAgreement(String consultantCode) throws Exception {
		RaiseGuiRequestResultDTO create = raiseCreate(TestWorld.SECTIONS_PARTY_OID, consultantCode);
		RequestFlow.authorise(create);
		return create.getTargetAgreementNr();
	}

	/**
	 * Raises on the maintain screen the change of the sections of the request kinds of the agreement
	 * as the screen loads them, and has the manager authorise or decline it.
	 */
	private static void maintain(long agreementNr, boolean authorise, Consumer<AgreementDTO> change, RequestKindType... kinds) throws Exception {
		AgreementDTO before = read(agreementNr, kinds);
		AgreementDTO after = read(agreementNr, kinds);
		change.accept(after);
		RaiseGuiRequestResultDTO raised = as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID),
				TestWorld.SECTIONS_PARTY_OID, screen(after), screen(before), kinds));
		assertEquals(new java.util.HashSet<>(Arrays.asList(kinds)), new java.util.HashSet<>(kinds(raised)));
		if (authorise) {
			RequestFlow.authorise(raised);
		} else {
			RequestFlow.decline(raised);
		}
	}

	/** The agreement as the maintain screen loads it, with the sections of the request kinds. */
	private static AgreementDTO read(long agreementNr, RequestKindType... kinds) throws Exception {
		AgreementDTO agreement = as(() -> gui().getAgreementDTOForObjectOID(agreementNr));
		agreement.setPartyOid(TestWorld.SECTIONS_PARTY_OID);
		return as(() -> gui().loadDeferredDataForRequest(agreement, null, gui().getValidAgreementValues(agreement), kinds));
	}

	private static PaysToDTO paysTo(long agreementNr) {
		PaysToDTO ret = new PaysToDTO();
		ret.setPayto(PaysToDTO.PayToType.ORGANISATION);
		ret.setOrgAgreementNumber(agreementNr);
		ret.setEffectiveFrom(new Date());
		return ret;
	}

	private static <T extends FixedPayrollDTO> T payroll(T payroll, long type, String amount) {
		payroll.setType(new TypeDTO());
		payroll.getType().setOid(type);
		payroll.setAmount(new BigDecimal(amount));
		payroll.setFrequency(FrequencyType.MONTHLY);
		payroll.setStart(new Date());
		return payroll;
	}

	/** A new incentive of the kind from today, in the agreement's intermediary level. */
	private static IncentiveDetailDTO incentive(IncentiveDetailDTO incentive, int kind) {
		incentive.setKind(kind);
		incentive.setComponentKind(kind);
		incentive.setIncentiveLevelComponentKind(55);
		incentive.setStartDate(new Date());
		if (incentive instanceof PBSIncentiveDTO) {
			((PBSIncentiveDTO) incentive).setPbsValidationAmt(new BigDecimal("5000"));
		}
		return incentive;
	}

	/** 40% of the first year commission, associated with the agreement from today. */
	private static AssociatedAgreementDetailsDTO associated(long agreementNr) {
		AssociatedAgreementDetailsDTO ret = new AssociatedAgreementDetailsDTO();
		ret.setAssociatedAgreement(agreementNr);
		ret.setAssociatedPercentage(new Percentage(new BigDecimal("40")));
		ret.setCommissionKind(new CommissionKindsDTO(17, "First Year Commission"));
		ret.setStartDate(new Date());
		return ret;
	}

	private static TemporalPropertyDTO<Boolean> hold(boolean held) {
		TemporalPropertyDTO<Boolean> ret = new TemporalPropertyDTO<Boolean>();
		ret.setPropertyKind(PropertyKindType.HoldCorpCommission);
		ret.setValue(held);
		ret.setEffectiveFrom(new Date());
		return ret;
	}

	/** Raises, on the create screen, a broker agreement with the consultant code for the stored party. */
	private static RaiseGuiRequestResultDTO raiseCreate(long partyOid, String consultantCode) throws Exception {
		return raiseCreate(consultantCode, as(() -> gui().getPartyDTO(partyOid)), as(() -> gui().getPartyDTO(partyOid)));
	}

	/**
	 * Raises, on the create screen, a broker agreement with the consultant code for the party,
	 * homed at the unit, its corporate addendum signed, ending on CREATED_END.
	 */
	private static RaiseGuiRequestResultDTO raiseCreate(String consultantCode, PartyDTO partyDTO, PartyDTO before) throws Exception {
		return raiseCreate(consultantCode, partyDTO, before, agreement -> {
		});
	}

	/** Raises, on the create screen, the broker agreement of raiseCreate with the screen's change. */
	private static RaiseGuiRequestResultDTO raiseCreate(String consultantCode, PartyDTO partyDTO, PartyDTO before, Consumer<AgreementDTO> change)
			throws Exception {
		AgreementDTO agreement = as(() -> gui().createNewAgreementDTO(AgreementKindType.BROKER));
		AgreementHomeRoleDTO home = new AgreementHomeRoleDTO();
		home.setRoleID(0L);
		home.setKind((long) RoleKindType.HASHOME.getKind());
		home.setRolePlayerID(TestWorld.UNIT_OID);
		home.setEffectiveFrom(new Date());
		agreement.setCurrentAndFutureHomeRoles(new ArrayList<>(Arrays.asList(home)));
		agreement.setCurrentAndFutureAgreementRoles(new ArrayList<>());
		agreement.setCurrentAndFutureSupervisorRoles(new ArrayList<>());
		agreement.setSalesCategory(TestWorld.SALES_CATEGORY);
		agreement.getCorpAddendumSigned().setValue(true);
		agreement.setEndDate(CREATED_END);
		agreement.setConsultantCode(consultantCode);
		change.accept(agreement);
		MaintainPartyDTO party = new MaintainPartyDTO();
		party.setPartyDTO(partyDTO);
		party.setPartyDTObeforeImage(before);
		return as(() -> gui().raiseCreateAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), screen(agreement), party));
	}

	/**
	 * A manual risk AQC of the agreement's party, raised on the maintain screen, is the party's
	 * manual risk AQC (and its effective one) once authorised; another, declined, is not.
	 */
	@Test
	public void raisesAManualAdvisorQualityCode() throws Exception {
		for (String value : Arrays.asList("A", "B")) {
			AgreementDTO before = memberAgreement();
			before.setAdvisorQualityCodeDTO(memberAQCs());
			AgreementDTO after = memberAgreement();
			after.setAdvisorQualityCodeDTO(memberAQCs());
			after.getAdvisorQualityCodeDTO().getAqcDetailsWithTypeDTO().get(0).setManualAQCDTOs(
					new ArrayList<>(Arrays.asList(new AQCDTO(new Date(), null, new AQCValueDTO(value)))));
			RaiseGuiRequestResultDTO raised = as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), MEMBER_OID,
					screen(after), screen(before), new RequestKindType[] { RequestKindType.MaintainAdvisorQualityCode }));
			assertEquals(Arrays.asList(RequestKindType.MaintainAdvisorQualityCode), kinds(raised));
			if (value.equals("A")) {
				RequestFlow.authorise(raised);
			} else {
				RequestFlow.decline(raised);
			}
		}
		AdvisorQualityCodeDTO aqc = memberAQCs();
		assertEquals(AQCType.RISK, aqc.getAqcDetailsWithTypeDTO().get(0).getAqcType());
		assertEquals("A", aqc.getAqcDetailsWithTypeDTO().get(0).getManualAQCDTOs().get(0).getAqcValueDTO().getText());
		assertEquals(Arrays.asList("A"), Arrays.asList(aqc.getEffectiveAQCValues().get(0).getValue()));
	}

	/** The AQCs of Mpho Nkosi, as the agreement screen reads them. */
	private static AdvisorQualityCodeDTO memberAQCs() throws Exception {
		return as(() -> gui().getAdvisorQualityCodeDetailsForParty(gui().getPartyDTO(MEMBER_OID)));
	}

	@Test
	public void looksUpCostCentresLimitsAndTypes() throws Exception {
		assertEquals(TestWorld.COST_CENTRE_NAME, as(() -> gui().getCostCenterWithPartialValue("CC47")).get(0).getCostCenter());
		assertEquals(TestWorld.COST_CENTRE_NAME, as(() -> gui().getCostCenterForValue(TestWorld.COST_CENTRE_NAME)).getCostCenter());
		assertFalse(as(() -> gui().getPreauthLimitCategoryByID("A")).isOverridden());
		assertEquals(20000, as(() -> gui().getPreauthLimitCategoryByID("A")).getPreauthLimit().intValue());
		assertNull(as(() -> gui().getPreauthLimitCategoryByID("Z")));
		// the overridden limit of the agreement gives way to the default of its kind
		assertEquals("B", as(() -> gui().getDefaultPreauthLimitCategory(agreement())).getId());
		assertEquals("Servicing Consultant", as(() -> gui().getType(2015)).getDescription());
		assertEquals(Arrays.asList("1.1", "1.8", "1.14"),
				names(as(() -> gui().getSubTypeList(2008))));
	}

	@Test
	public void findsAgreementsPartiesNodesAndUsers() throws Exception {
		assertTrue(as(() -> gui().doesAgreementExist(TestWorld.AGREEMENT_OID)));
		assertFalse(as(() -> gui().doesAgreementExist(54999)));
		assertEquals(TestWorld.SALES_CATEGORY, as(() -> gui().findAgreementWithSRSAgreementNr(TestWorld.AGREEMENT_OID)).getSalesCategory());
		assertEquals(TestWorld.AGREEMENT_OID, as(() -> gui().getBelongsToAgreement(BELONGING_AGREEMENT_OID)));
		assertThrows(DataNotFoundException.class, () -> as(() -> gui().getBelongsToAgreement(TestWorld.AGREEMENT_OID)));
		assertEquals(TestWorld.ADVISER_FIRST_NAME, as(() -> gui().findPartyWithObjectOid(TestWorld.ADVISER_OID)).getFirstName());
		assertEquals(TestWorld.ADVISER_OID, as(() -> gui().findPartyNameForAgreement(TestWorld.AGREEMENT_OID)).getPartyOid().longValue());
		assertEquals("Active", as(() -> gui().getAgreementsSimpleDetail(TestWorld.AGREEMENT_OID)).getStatus());
		assertTrue(as(() -> gui().isAgreementInForce(TestWorld.AGREEMENT_OID, AgreementKindType.BROKER.getKind())));
		assertTrue(as(() -> gui().hasPartyBankingDetails(TestWorld.ADVISER_OID)));
		assertEquals(TestWorld.USER_UACF_ID, as(() -> gui().findUserWithUACFID("PSM")).get(0).getUacfId());
		assertEquals(TestWorld.REGION_OID, as(() -> gui().findParentOfHierarchyNode(TestWorld.BRANCH_OID, 1005)).getPartyOid());
		assertEquals(TestWorld.MANAGER_OID, as(() -> gui().findHierarchyNodeManager(TestWorld.BRANCH_OID, 1611)).getPartyOid());
		assertEquals(TestWorld.BRANCH_OID, as(() -> gui().findHierarchyNodeWithExternalReference(TestWorld.BRANCH_CODE,
				new ContractingSearchOptionsDTO())).get(0).getPartyOid());
		assertTrue(as(() -> gui().getSRSAgreementNumbersWithStatusReasonFraudForIdentificationNumber(
				Long.parseLong(TestWorld.ADVISER_ID_NUMBER), "Fraud")).isEmpty());
	}

	@Test
	public void givesTheAgreementContext() throws Exception {
		ContextDTO context = as(() -> gui().getAgreementContext(TestWorld.AGREEMENT_OID));
		assertEquals(TestWorld.AGREEMENT_OID, context.getAgreementContextDTO().getAgreementNumber());
		assertEquals(TestWorld.ADVISER_FIRST_NAME + " " + TestWorld.ADVISER_LAST_NAME, context.getPartyContextDTO().getName());
		assertTrue(as(() -> gui().getSRSContext()) != null);
		assertFalse(as(() -> gui().isContextAgreementInProgressOrDeclined(agreement())));
	}

	@Test
	public void givesRoleTypesAndFillsRoleGrids() throws Exception {
		assertEquals(Arrays.asList("Servicing Consultant", "Cross Region Servicing"), descriptions(as(() -> gui().getServicingTypeList())));
		assertEquals(Arrays.asList("Business Partner", "Shareholder"), descriptions(as(() -> gui().getBusinessStakeHolderTypeList())));
		assertTrue(as(() -> gui().getAllowableRoleTypesForAgreement(5010, null)).contains(RoleKindType.BELONGSTO));
		List<TypeVO> categories = as(() -> gui().getFaisLicenseSubTypeList());
		assertEquals("Shares", as(() -> gui().getSupervisorType(2082, categories)).getDescription());

		AgreementRoleGridDTO row = new AgreementRoleGridDTO();
		row.setRole(agreement().getCurrentAndFutureHomeRoles().get(0));
		AgreementRoleGridDTO filled = as(() -> {
			gui().setUpOtherPartyGridRoleData(row);
			return row;
		});
		assertEquals(TestWorld.BRANCH_NAME, filled.getAgreementParty().getName());
		// the agreement 50030 belongs to: its intermediary and its home
		AgreementRoleGridDTO belongsTo = new AgreementRoleGridDTO();
		belongsTo.setRole(memberAgreement().getCurrentAndFutureAgreementRoles().stream()
				.filter(role -> role.getKind() == RoleKindType.BELONGSTO.getKind()).findFirst().get());
		as(() -> {
			gui().setUpAgreementGridRoleData(belongsTo);
			return null;
		});
		assertEquals(TestWorld.ADVISER_OID, belongsTo.getAgreementParty().getPartyOid());
		assertEquals(TestWorld.BRANCH_OID, belongsTo.getAgreementHome().getPartyOid());
	}

	@Test
	public void givesTheAdvisorQualityCodesAndSegmentOfANewAgreement() throws Exception {
		AgreementDTO agreement = agreement();
		AgreementHomeRoleDTO home = agreement.getCurrentAndFutureHomeRoles().get(0);
		home.setRolePlayerID(TestWorld.BRANCH_OID);
		// no branch segment: the default segment of broker agreements
		SegmentDTO segment = as(() -> gui().getApplicableSegmentTypeForAddAgreement(Arrays.asList(home), new ArrayList<>(),
				AgreementKindType.BROKER.getKind()));
		assertEquals("Broker Segment", segment.getSegmentNameId().getSegmentName());
		AdvisorQualityCodeDTO aqc = as(() -> gui().getAdvisorQualityCodeDetailsForParty(gui().getPartyDTO(TestWorld.ADVISER_OID)));
		assertEquals(TestWorld.ADVISER_RISK_AQC, aqc.getAqcDetailsWithTypeDTO().get(0).getCalculatedAQCDTO().getAqcValueDTO().getText());
		List<EffectiveAQCDTO> effective = as(() -> gui().getEffectiveAQCValuesForAddAgreement(aqc, segment));
		assertFalse(effective.isEmpty());
	}

	@Test
	public void givesFaisLicenceCategoriesAndTheHonestyAndIntegrityYear() throws Exception {
		assertFalse(as(() -> gui().isTied(AgreementKindType.BROKER.getKind())));
		// a broker's FSP licence is that of the agreement it belongs to
		assertEquals(TestWorld.ADVISER_FAIS_LICENCE, as(() -> gui().getFSPLicenceDetails(AgreementKindType.BROKER.getKind(),
				TestWorld.AGREEMENT_OID)).getLicenseNumber());
		assertEquals(3, as(() -> gui().getAllAllowedFaisLicenseCategoriesUsingFSPLicenceDetail(null)).size());
		TimePeriod year = as(() -> gui().getCurrentHonestyAndIntegrityTimePeriod());
		Calendar start = new GregorianCalendar();
		start.setTime(year.getStart());
		assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
		assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void givesFranchiseTemplatesAndTheirRates() throws Exception {
		DistributionKindGroupRatesDTO rate = as(() -> gui().findDistributionKindGroupDTOTemplateID(7001)).get(0);
		assertEquals(17, rate.getDistributionKindGroupReference());
		assertEquals(0.25f, rate.getDistributionFactor());
		assertEquals("Standard Franchise Template", as(() -> gui().getTemplateDescriptionByTemplateID(7001)).getDescription());
		assertEquals(7001, as(() -> gui().getValidDistributionKindGroupRatesByDKGKind(2)).get(0).getUniqId().intValue());
		assertEquals("Monthly", as(() -> gui().getScheduleDescriptions()).get(0).getDescription());
		assertTrue(as(() -> gui().getTemplateHistoryForAgreementNo(agreement())).isEmpty());
		assertEquals(3, as(() -> gui().getAllOverrideRates()).size());
		assertEquals(Arrays.asList("Career Changer Subsidy", "Graduate Subsidy"), as(() -> gui().getNewToIndustrySubsidyType()));
		assertEquals(12, as(() -> gui().getNewToIndustrySubsidyMonth("Graduate Subsidy")).intValue());
	}

	@Test
	public void givesTheSalesCategoriesOfADivision() throws Exception {
		assertEquals("Broker Division", as(() -> gui().getDivisions()).get(0).getDivision());
		List<SalesCategoryDTO> categories = as(() -> gui().getSalesCategories("Broker Division"));
		assertEquals(TestWorld.SALES_CATEGORY, categories.get(0).getSalesCategory());
		assertEquals("Broker Intermediary Agreement", as(() -> gui().getKindTypeDescription(categories, TestWorld.SALES_CATEGORY)).get(0)
				.getAgreementKind());
		assertEquals(1, as(() -> gui().getSalesCategoryScreensMapping(TestWorld.SALES_CATEGORY, AgreementKindType.BROKER.getKind(), null))
				.getFAISDetails());
		assertEquals(Arrays.asList(TestWorld.SALES_CATEGORY),
				as(() -> gui().getValidSalesCategories(AgreementKindType.BROKER.getKind(), TestWorld.SALES_CATEGORY, true)));
	}

	@Test
	public void determinesThePrimaryAgreement() throws Exception {
		AgreementDTO agreement = agreement();
		assertEquals(TestWorld.AGREEMENT_OID, as(() -> gui().determineContextPartiesPrimaryAgmtSOLOHCatchUP(TestWorld.ADVISER_OID))
				.getAgreementID());
		assertTrue(as(() -> gui().isCurrentAgreementPrimary(agreement)));
		assertEquals(TestWorld.AGREEMENT_OID, as(() -> gui().getPrimaryAgreementMap(TestWorld.ADVISER_OID)).get(1L).longValue());
	}

	@Test
	public void answersOnPoolsBankingAndPaySchedules() throws Exception {
		assertFalse(as(() -> gui().hasAgencyPoolAccount(TestWorld.AGREEMENT_OID)));
		assertFalse(as(() -> gui().isAgencyPoolClosed(TestWorld.AGREEMENT_OID)));
		assertTrue(as(() -> gui().isAgencyPoolClosed(BELONGING_AGREEMENT_OID)));
		assertFalse(as(() -> gui().canUserTransferMaxPoolBalance(SRSTestContainer.bean("SecurityManagement", ISecurityManagement.class)
				.getUserInSession(TestWorld.USER_UACF_ID))));
		assertTrue(as(() -> gui().getPaySchedHistoryDataList(TestWorld.AGREEMENT_OID, null, null)).isEmpty());
		assertEquals(TestWorld.AGREEMENT_OID, ((IAgreementDetailFLO) as(() -> gui().findMyBankingNumbersForAgreements(
				Arrays.asList(TestWorld.AGREEMENT_OID))).get(0)).getAgreementNumber());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), String.valueOf(as(() -> gui().getPartyAccountDetails(TestWorld.AGREEMENT_OID))
				.getConsultantCode()));
	}

	@Test
	public void givesTheLibertyCalendarAndMedicalAidAndProvidentFundDetails() throws Exception {
		AgreementDTO agreement = agreement();
		// broker agreements hold no medical aid details
		assertFalse(as(() -> gui().isShowMedicalAidWarningOnAdd(agreement, new MedicalAidDetailDTO())));
		assertFalse(as(() -> gui().isMedicalLinkChanged(agreement, agreement())));
		assertTrue(as(() -> gui().getHistoricLinkedMedicalDetails(TestWorld.AGREEMENT_OID)).isEmpty());
		assertNull(as(() -> gui().getLatestProvidentFundRequestDetail(TestWorld.AGREEMENT_OID)));

		Date july = new GregorianCalendar(2024, Calendar.JULY, 10).getTime();
		Date yearEnd = as(() -> gui().getLibertyYearEndDate(july));
		assertEquals(new GregorianCalendar(2024, Calendar.DECEMBER, 31).getTime(), yearEnd);
		List<Date> starts = as(() -> gui().getLibertyMonthDatesForCurrentYear(july, yearEnd, 12, 0));
		assertEquals(new GregorianCalendar(2024, Calendar.JULY, 1).getTime(), starts.get(0));
		assertEquals(6, starts.size());
		assertEquals(3, as(() -> gui().getLibertyMonthDatesForCurrentYear(july, yearEnd, 3, 0)).size());
		Calendar next = new GregorianCalendar();
		next.setTime(as(() -> gui().getNextLibertyMonthDates(0)));
		assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
		assertTrue(next.getTime().after(new Date()));
	}

	@Test
	public void theRoleThatCarriesTheMiddleSixFollowsTheAgreementKind() throws Exception {
		assertEquals(RoleKindType.BELONGSTO, as(() -> gui().getApplicableRoleKindTypeForAgmtKind(AgreementKindType.BROKER.getKind())));
		assertEquals(RoleKindType.ISMANAGEDBY, as(() -> gui().getApplicableRoleKindTypeForAgmtKind(AgreementKindType.FRANCHISE.getKind())));
	}

	@Test
	public void broadcastsTheAgreement() throws Exception {
		Path outbox = Paths.get(System.getProperty("java.io.tmpdir"), "srs", "agreementbusiness");
		long before = broadcasts(outbox);
		as(() -> {
			gui().broadcastAgreement(TestWorld.AGREEMENT_OID);
			gui().broadcastAgreement(TestWorld.VENTER_AGREEMENT);
			return null;
		});
		assertEquals(TestWorld.USER_UACF_ID, broadcastOf(outbox, before, TestWorld.AGREEMENT_OID).get("activityCode"));
		// a terminated broker agreement is broadcast as terminated
		assertEquals(AgreementManagement.Broadcast_Action.TERMINATE.getActionString(),
				broadcastOf(outbox, before, TestWorld.VENTER_AGREEMENT).get("activityType"));
	}

	/**
	 * The broadcast of the agreement among those written after the first ones (the requests of
	 * other tests broadcast their agreements on threads of their own meanwhile).
	 */
	private static Map<?, ?> broadcastOf(Path outbox, long after, long agreementOid) throws Exception {
		for (long number = after + 1; number <= broadcasts(outbox); number++) {
			try (InputStream in = Files.newInputStream(outbox.resolve("broadcast-" + number + ".xml")); XMLDecoder decoder = new XMLDecoder(in)) {
				Map<?, ?> broadcast = (Map<?, ?>) decoder.readObject();
				if (Long.valueOf(agreementOid).equals(broadcast.get("agreementNumber"))) {
					return broadcast;
				}
			}
		}
		throw new AssertionError("No broadcast of agreement " + agreementOid);
	}

	@Test
	public void validatesTheAgreementInput() throws Exception {
		AgreementDTO agreement = agreement();
		as(() -> {
			gui().validateSalesCategory(TestWorld.SALES_CATEGORY);
			gui().validateWaiverDates(agreement);
			gui().validateEmployeeNumber(agreement);
			gui().validateAllAgreementForDebarment(TestWorld.ADVISER_OID);
			gui().validateAgreementRoles(TestWorld.AGREEMENT_OID, AgreementKindType.BROKER.getKind(), new Date(),
					new ArrayList<>(agreement.getCurrentAndFutureHomeRoles()), new ArrayList<>());
			return null;
		});
		// an agreement needs its home branch
		ValidationException noHome = assertThrows(ValidationException.class, () -> as(() -> {
			gui().validateAgreementRoles(TestWorld.AGREEMENT_OID, AgreementKindType.BROKER.getKind(), new Date(), new ArrayList<>(),
					new ArrayList<>());
			return null;
		}));
		assertTrue(noHome.getMessage().contains("HasHome"));
	}

	@Test
	public void clearsTheScreenInfoMessages() throws Exception {
		assertTrue(as(() -> {
			gui().clearInfoMessageList();
			return gui().getInfoMessageList();
		}).isEmpty());
	}

	/**
	 * The details section of Thandi Mahlangu's agreement 43101: the temporal properties that the
	 * maintain screen changes are shown over their periods once authorised, not when declined; a
	 * declined termination leaves the agreement without an end, an authorised one ends it on the
	 * screen's end date.
	 */
	@Test
	public void maintainsTheTemporalPropertiesAndTheEndOfAnAgreement() throws Exception {
		Date from = new GregorianCalendar(2024, Calendar.MARCH, 1).getTime();
		maintainOwn(RequestKindType.MaintainIntermediaryAgreement, true, a -> {
			a.setKrollCheckProperty(temporal(true, from));
			a.setFitPropWaiverCPDCheck(temporal(true, from));
			a.setPersonalServicesTrust(temporal(true, from));
		});
		maintainOwn(RequestKindType.MaintainIntermediaryAgreement, false, a -> {
			a.setKrollCheckProperty(temporal(false, new Date()));
			a.setFitPropWaiverCPDCheck(temporal(false, new Date()));
		});
		AgreementDTO read = own();
		assertEquals(Arrays.asList(true, from), Arrays.asList(read.getKrollCheckProperty().getValue(), read.getKrollCheckProperty().getEffectiveFrom()));
		assertEquals(true, read.getFitPropWaiverCPDCheck().getValue());
		assertEquals(true, read.getPersonalServicesTrust().getValue());

		Date end = new GregorianCalendar(2099, Calendar.JUNE, 30).getTime();
		maintainOwn(RequestKindType.TerminateIntermediaryAgreement, false, a -> a.setEndDate(new Date()));
		assertNull(own().getEndDate());
		maintainOwn(RequestKindType.TerminateIntermediaryAgreement, true, a -> a.setEndDate(end));
		assertEquals(end.getTime(), own().getEndDate().getTime());
	}

	/** The codes section of agreement 43101: its bond account numbers, as authorised, not as declined. */
	@Test
	public void maintainsTheBondAccountNumbersOfAnAgreement() throws Exception {
		maintainOwn(RequestKindType.MaintainAgreementCodes, true, a -> {
			a.getAssociatedCodes().setStandardBankBondAccountNumber1(43001001L);
			a.getAssociatedCodes().setStandardBankBondAccountNumber2(43001002L);
		});
		maintainOwn(RequestKindType.MaintainAgreementCodes, false, a -> a.getAssociatedCodes().setStandardBankBondAccountNumber1(43009999L));
		AgreementCodesDTO codes = own(RequestKindType.MaintainAgreementCodes).getAssociatedCodes();
		assertEquals(Arrays.asList(43001001L, 43001002L), Arrays.asList(codes.getStandardBankBondAccountNumber1(), codes.getStandardBankBondAccountNumber2()));
	}

	/**
	 * The AQC section of agreement 43101: the maximum upfront commission percentage of its risk AQC
	 * (40 percent by its segment), with its end date, as authorised, not as declined.
	 */
	@Test
	public void maintainsTheMaximumUpfrontCommissionOfAnAgreement() throws Exception {
		Date end = new GregorianCalendar(2099, Calendar.MARCH, 31).getTime();
		for (String percent : new String[] { "0.55", "0.3" }) {
			maintainOwn(RequestKindType.MaintainMaxUpfrontCommPercent, percent.equals("0.55"), a -> {
				risk(a).setMaxUpfrontCommPercent(new Percentage(new BigDecimal(percent)));
				risk(a).setMaxUpfrontCommPercentEndDate(end);
			});
		}
		AQCDetailsWithTypeDTO risk = risk(own(RequestKindType.MaintainAdvisorQualityCode));
		assertEquals(0, new BigDecimal("0.55").compareTo(risk.getMaxUpfrontCommPercent().getValue()));
		assertEquals(end.getTime(), risk.getMaxUpfrontCommPercentEndDate().getTime());
	}

	/**
	 * The agency pool section of agreement 43101: a future override into pool rate shows with its
	 * dates (its request needs no authoriser); an authorised draw lowers the pool's balance by its
	 * amount, a declined one does not.
	 */
	@Test
	public void overridesTheIntoPoolRateAndDrawsFromThePool() throws Exception {
		AgencyPoolAccountDetailDTO pool = own(RequestKindType.SetOverrideIntoPoolRate).getAgencyPoolAccountDetailDTO();
		Date start = new GregorianCalendar(2098, Calendar.MARCH, 1).getTime();
		Date end = new GregorianCalendar(2098, Calendar.AUGUST, 31).getTime();
		maintainOwn(RequestKindType.SetOverrideIntoPoolRate, true, a -> {
			a.getAgencyPoolAccountDetailDTO().setFutureOverrideIntoAgencyPoolRate(new Percentage(new BigDecimal("2.5")));
			a.getAgencyPoolAccountDetailDTO().setFutureOverrideIntoAgencyPoolStartDate(start);
			a.getAgencyPoolAccountDetailDTO().setFutureOverrideIntoAgencyPoolEndDate(end);
		});
		AgencyPoolAccountDetailDTO read = own(RequestKindType.SetOverrideIntoPoolRate).getAgencyPoolAccountDetailDTO();
		assertEquals(0, new BigDecimal("2.5").compareTo(read.getFutureOverrideIntoAgencyPoolRate().getValue()));
		assertEquals(Arrays.asList(start.getTime(), end.getTime()),
				Arrays.asList(read.getFutureOverrideIntoAgencyPoolStartDate().getTime(), read.getFutureOverrideIntoAgencyPoolEndDate().getTime()));

		for (boolean authorise : new boolean[] { true, false }) {
			maintainOwn(RequestKindType.AdhocAgencyPoolDraw, authorise, a -> {
				a.getAgencyPoolAccountDetailDTO().setPoolDrawOption(PoolDrawOptionsEnum.SPECIFIC_RAND_AMOUNT.getValue());
				a.getAgencyPoolAccountDetailDTO().setRequestedPaymentAmount(new CurrencyAmount(new BigDecimal("1500"), CurrencyEnum.ZAR));
			});
		}
		assertEquals(0, pool.getCurrentPoolBalance().getValue().subtract(new BigDecimal("1500"))
				.compareTo(own(RequestKindType.SetOverrideIntoPoolRate).getAgencyPoolAccountDetailDTO().getCurrentPoolBalance().getValue()));
	}

	/** Agreement 43101 as its screens load it, with the sections of the request kinds. */
	private static AgreementDTO own(RequestKindType... sections) throws Exception {
		return as(() -> {
			AgreementDTO agreement = gui().getAgreementDTOForObjectOID(OWN_AGREEMENT_OID);
			agreement.setPartyOid(OWN_PARTY_OID);
			return gui().loadDeferredDataForRequest(agreement, agreement, null, sections);
		});
	}

	/**
	 * Raises, on the agreement screen, the request of the kind for agreement 43101 changed as given
	 * (the maximum upfront commission through the GUI request controller, as the maintain screen
	 * does not offer it), and authorises or declines it when it waits for authorisation.
	 */
	private static void maintainOwn(RequestKindType kind, boolean authorise, Consumer<AgreementDTO> change) throws Exception {
		RequestKindType section = kind == RequestKindType.MaintainMaxUpfrontCommPercent ? RequestKindType.MaintainAdvisorQualityCode
				: kind == RequestKindType.AdhocAgencyPoolDraw ? RequestKindType.SetOverrideIntoPoolRate : kind;
		AgreementDTO before = own(section);
		AgreementDTO after = own(section);
		change.accept(after);
		RaiseGuiRequestResultDTO raised = kind == RequestKindType.MaintainMaxUpfrontCommPercent
				? RequestFlow.raise(GuiRequestKindType.MaintainAgreement, OWN_AGREEMENT_OID, OWN_PARTY_OID, new MaintainAgreementRequestConfigurationDTO(
						screen(after)), new MaintainAgreementRequestConfigurationDTO(screen(before)), kind)
				: as(() -> kind == RequestKindType.TerminateIntermediaryAgreement
						? gui().raiseTerminateAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), OWN_PARTY_OID, screen(after), screen(before))
						: gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), OWN_PARTY_OID, screen(after), screen(before),
								new RequestKindType[] { kind }));
		assertEquals(Arrays.asList(kind), kinds(raised));
		if (raised.getRequestResults().get(0).getRequestStatus() == RequestStatusType.REQUIRES_AUTHORISATION) {
			if (authorise) {
				RequestFlow.authorise(raised);
			} else {
				RequestFlow.decline(raised);
			}
		}
	}

	private static <T> TemporalPropertyDTO<T> temporal(T value, Date from) {
		TemporalPropertyDTO<T> ret = new TemporalPropertyDTO<T>();
		ret.setValue(value);
		ret.setEffectiveFrom(from);
		return ret;
	}

	/** The risk AQC's details of the agreement's AQC section. */
	private static AQCDetailsWithTypeDTO risk(AgreementDTO agreement) {
		return agreement.getAdvisorQualityCodeDTO().getAqcDetailsWithTypeDTO().stream().filter(d -> d.getAqcType() == AQCType.RISK).findFirst().get();
	}

	/** Mpho Nkosi's agreement 50030 as its screens load it. */
	private static AgreementDTO memberAgreement() throws Exception {
		AgreementDTO agreement = as(() -> gui().getAgreementDTOForObjectOID(BELONGING_AGREEMENT_OID));
		agreement.setPartyOid(MEMBER_OID);
		return agreement;
	}

	private static MaintainAgreementDTO screen(AgreementDTO agreement) {
		MaintainAgreementDTO screen = new MaintainAgreementDTO();
		screen.setAgreementDTO(agreement);
		screen.setAgreementKindType(AgreementKindType.BROKER);
		screen.setScreenMappings(new SalesCategoryDTO());
		return screen;
	}

	private static List<RequestKindType> kinds(RaiseGuiRequestResultDTO raised) {
		List<RequestKindType> ret = new ArrayList<>();
		raised.getRequestResults().forEach(result -> ret.add(result.getRequestKind()));
		return ret;
	}

	private static List<String> names(List<za.co.garvevan.dto.common.IDValueDTO> values) {
		List<String> ret = new ArrayList<>();
		values.forEach(value -> ret.add(value.getName()));
		return ret;
	}

	private static List<String> descriptions(List<TypeVO> types) {
		List<String> ret = new ArrayList<>();
		types.forEach(type -> ret.add(type.getDescription()));
		return ret;
	}

	private static long broadcasts(Path outbox) throws Exception {
		if (!Files.isDirectory(outbox)) {
			return 0;
		}
		try (Stream<Path> files = Files.list(outbox)) {
			return files.filter(file -> file.getFileName().toString().startsWith("broadcast-")).count();
		}
	}
}
