package za.co.garvevan.business.guicontrollers.agreement;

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
import za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.EstablishAllowanceDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PBSIncentiveDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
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

/**
 * The jobs of the agreement screens, through the deployed AgreementGUIController, on the test
 * world's broker agreement 301 of the adviser and the rows of the section "issue 29 agreement
 * screens": Mpho Nkosi's agreement 50030, which belongs to 301, the broker segment and the
 * consultant code ranges; the section tests change agreements of the section "issue 43 agreement
 * sections" (Sizwe Mthembu's). Requests are raised as the screens raise them and authorised or
 * declined through RequestFlow.
 */
public class AgreementGUIControllerTest {

	/** The broker agreement of Mpho Nkosi, which belongs to 301. */
	private static final long BELONGING_AGREEMENT_OID = 50030;

	/** Mpho Nkosi, the party of agreement 50030. */
	private static final long MEMBER_OID = 50090;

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
		assertEquals("Broker Active", agreement.getCurrentStatus().getName());
		assertEquals(TestWorld.SALES_CATEGORY, agreement.getSalesCategory());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), agreement.getConsultantCode());
		assertEquals(TestWorld.COST_CENTRE_NAME, agreement.getCostCenter());
		// the amount is the agreement's own: its category is the overridden one
		assertTrue(agreement.getPreauthLimitCategory().isOverridden());
		assertEquals(0, TestWorld.PRE_AUTHORISATION_LIMIT.compareTo(agreement.getPreauthLimitCategory().getPreauthLimit()));
		AgreementHomeRoleDTO home = agreement.getCurrentAndFutureHomeRoles().get(0);
		assertEquals(TestWorld.BRANCH_OID, home.getRolePlayerReference().getOid());
		assertEquals(String.valueOf(TestWorld.CONSULTANT_CODE), home.getConsultantCode());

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
	 * authorised, the agreement holds the change. The terminate screen raises the termination,
	 * declined here so that the agreement stays.
	 */
	@Test
	public void raisesTheMaintainAndTerminateRequestsOfAnAgreement() throws Exception {
		AgreementDTO before = memberAgreement();
		AgreementDTO after = memberAgreement();
		after.setEntity("Nkosi Brokers");
		RaiseGuiRequestResultDTO maintain = as(() -> gui().raiseMaintainAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), MEMBER_OID,
				screen(after), screen(before), null));
		assertEquals(Arrays.asList(RequestKindType.MaintainIntermediaryAgreement, RequestKindType.MaintainPrimaryAgreement), kinds(maintain));
		RequestFlow.authorise(maintain);
		assertEquals("Nkosi Brokers", RequestFlow.property(BELONGING_AGREEMENT_OID, PropertyKindType.Entity));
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
	 * party validation fills in) with the requests a create always carries; once authorised, the
	 * new agreement is active, of the screen's sales category, homed at the unit and the party's own
	 * agreement. When they are declined, the agreement that the create made has no home.
	 */
	@Test
	public void raisesTheCreateRequestOfANewAgreement() throws Exception {
		RaiseGuiRequestResultDTO create = raiseCreate(TestWorld.NEW_AGREEMENTS_PARTY_OID, "1001234569911");
		assertTrue(kinds(create).containsAll(Arrays.asList(RequestKindType.CreateAgreement, RequestKindType.MaintainPartyDetails,
				RequestKindType.MaintainAgreementCodes, RequestKindType.ActivateAgreement)));
		RequestFlow.authorise(create);
		long created = create.getTargetAgreementNr();
		assertEquals("Broker Active", as(() -> gui().getAgreementsSimpleDetail(created)).getStatus());
		AgreementDTO read = as(() -> gui().getAgreementDTOForObjectOID(created));
		assertEquals(TestWorld.SALES_CATEGORY, read.getSalesCategory());
		assertEquals(TestWorld.UNIT_OID, read.getCurrentAndFutureHomeRoles().get(0).getRolePlayerID().longValue());
		assertEquals(TestWorld.NEW_AGREEMENTS_PARTY_OID, as(() -> gui().findPartyNameForAgreement(created)).getPartyOid().longValue());
		assertTrue(as(() -> SRSTestContainer.bean("AgreementPrivilegesController", IAgreementPrivilegesController.class)
				.getUserOwnAgreements(TestWorld.NEW_AGREEMENTS_PARTY_OID)).stream().anyMatch(own -> own.getAgreementOID() == created));

		RaiseGuiRequestResultDTO declined = raiseCreate(TestWorld.NEW_AGREEMENTS_PARTY_OID, "1001234569912");
		RequestFlow.decline(declined);
		assertTrue(as(() -> gui().getAgreementDTOForObjectOID(declined.getTargetAgreementNr())).getCurrentAndFutureHomeRoles().isEmpty());
	}

	/**
	 * The payment section of a new agreement of Sizwe Mthembu: its payment scheduler pays weekly on
	 * Fridays, and it then pays to the world's agreement; declined changes (paying daily, paying to
	 * agreement 30001) leave them as the screen's read job shows them.
	 */
	@Test
	public void maintainsWhenAndWhereTheAgreementPays() throws Exception {
		long created = createdAgreement("1001234564301");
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
		long created = createdAgreement("1001234564302");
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
		long created = createdAgreement("1001234564303");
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

	/** Raises, on the create screen, a broker agreement with the consultant code for the party, homed at the unit. */
	private static RaiseGuiRequestResultDTO raiseCreate(long partyOid, String consultantCode) throws Exception {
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
		agreement.setConsultantCode(consultantCode);
		MaintainPartyDTO party = new MaintainPartyDTO();
		party.setPartyDTO(as(() -> gui().getPartyDTO(partyOid)));
		party.setPartyDTObeforeImage(as(() -> gui().getPartyDTO(partyOid)));
		return as(() -> gui().raiseCreateAgreementRequest(RequestFlow.user(TestWorld.USER_UACF_ID), screen(agreement), party));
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
		assertEquals("Broker Active", as(() -> gui().getAgreementsSimpleDetail(TestWorld.AGREEMENT_OID)).getStatus());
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
			return null;
		});
		assertEquals(before + 1, broadcasts(outbox));
		try (InputStream in = Files.newInputStream(outbox.resolve("broadcast-" + (before + 1) + ".xml"));
				XMLDecoder decoder = new XMLDecoder(in)) {
			Map<?, ?> broadcast = (Map<?, ?>) decoder.readObject();
			assertEquals(TestWorld.AGREEMENT_OID, broadcast.get("agreementNumber"));
			assertEquals(TestWorld.USER_UACF_ID, broadcast.get("activityCode"));
		}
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
