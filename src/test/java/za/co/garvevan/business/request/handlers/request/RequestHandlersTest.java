package za.co.garvevan.business.request.handlers.request;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.MethodSource;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.request.RequestFlow.Outcome;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.payroll.FixedPayrollDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyStatusType;

/**
 * One request of each kind (1 to 36) raised as a screen raises it, authorised and another declined
 * (RequestFlow), with what the executed request did.
 */
class RequestHandlersTest {

	private static final BigDecimal AMOUNT = new BigDecimal("1200.00");

	@Test
	void adhocAgencyPoolDraw() throws Exception {
		Outcome outcome = maintain(RequestKindType.AdhocAgencyPoolDraw, a -> a.getAgencyPoolAccountDetailDTO()
				.setRequestedPaymentAmount(new CurrencyAmount(new BigDecimal("1500.00"), CurrencyEnum.ZAR)));
		AgencyPoolAccountDetailDTO drawn = new AgencyPoolAccountDetailDTO();
		RequestFlow.requests().copyRequestPropertiesToObject(RequestFlow.request(outcome.authorised, RequestKindType.AdhocAgencyPoolDraw), drawn);
		assertEquals(0, new BigDecimal("1500").compareTo(drawn.getRequestedPaymentAmount().getValue()));
	}

	/**
	 * The create agreement screen's requests for the adviser: the agreement is created when the
	 * request is raised, with the screen's values, and the requests raised with it are for it; the
	 * activation, once authorised, makes it active, a declined one leaves it in progress.
	 */
	@Test
	void createAndActivateAgreement() throws Exception {
		MaintainAgreementRequestConfigurationDTO agreement = agreement();
		agreement.getMaintainAgreementDTO().getAgreementDTO().setId(0);
		agreement.getMaintainAgreementDTO().getAgreementDTO().setSalesCategory("Franchise");
		Outcome outcome = RequestFlow.run(GuiRequestKindType.CreateAgreementWithMaintainParty, null, TestWorld.ADVISER_OID,
				new CreateAgreementRequestConfigurationDTO(agreement.getMaintainAgreementDTO(), null), null, RequestKindType.CreateAgreement,
				RequestKindType.MaintainAgreementCodes, RequestKindType.MaintainDistributionDetails, RequestKindType.ActivateAgreement,
				RequestKindType.BranchTransfer);
		long created = outcome.authorised.getTargetAgreementNr();
		assertEquals(created, RequestFlow.request(outcome.authorised, RequestKindType.MaintainAgreementCodes).getTargetActual().getObjectOid());
		assertEquals("Franchise", RequestFlow.property(created, PropertyKindType.SalesCategory));
		assertEquals("Broker Active", status(created));
		assertEquals("Broker IN Progress", status(outcome.declined.getTargetAgreementNr()));
	}

	@Test
	void closeAgencyPool() throws Exception {
		maintain(RequestKindType.CloseAgencyPool, a -> a.getAgencyPoolAccountDetailDTO().setCloseAgencyPool(true));
		assertEquals(1, RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.CloseAgencyPoolInd));
	}

	@Test
	void maintainAgreementCodes() throws Exception {
		maintain(RequestKindType.MaintainAgreementCodes, a -> a.getAssociatedCodes().setCompassCode(4711L));
		assertEquals(4711L, RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.CompassCode));
	}

	@Test
	void maintainDistributionDetails() throws Exception {
		maintain(RequestKindType.MaintainDistributionDetails, a -> a.getDistributionDetails().setId(3));
		assertEquals(3, RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.Template));
	}

	@Test
	void maintainIntermediaryAgreement() throws Exception {
		maintain(RequestKindType.MaintainIntermediaryAgreement, a -> a.setSalesCategory("Franchise"));
		assertEquals("Franchise", RequestFlow.property(RequestFlow.AGREEMENT, PropertyKindType.SalesCategory));
	}

	/**
	 * The requests whose handlers delegate the work after execution: the agreement is broadcast
	 * again when the request is authorised, not when it is declined.
	 */
	@ParameterizedTest
	@EnumSource(value = RequestKindType.class, names = { "MaintainAdvisorQualityCode", "MaintainCorpCommIndicator", "MaintainFAISLicense" })
	void broadcastsTheAgreement(RequestKindType requestKind) throws Exception {
		long before = RequestFlow.broadcasts(RequestFlow.AGREEMENT);
		maintain(requestKind, a -> a.setFaisLicense(licence()));
		assertEquals(before + 1, RequestFlow.broadcasts(RequestFlow.AGREEMENT));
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
		assertEquals(expected, read.apply(((MaintainAgreementDTO) RequestFlow.image(outcome.authorised, requestKind)).getAgreementDTO()));
	}

	static Stream<Arguments> sections() {
		return Stream.of(
				section(RequestKindType.BranchTransfer, a -> a.setCurrentAndFutureHomeRoles(list(role(new AgreementHomeRoleDTO(), RoleKindType.HASHOME))),
						a -> a.getCurrentAndFutureHomeRoles().get(0).getRolePlayerID(), TestWorld.UNIT_OID),
				section(RequestKindType.MaintainAgreementHome, a -> a.setCurrentAndFutureHomeRoles(list(role(new AgreementHomeRoleDTO(), RoleKindType.HASHOME))),
						a -> a.getCurrentAndFutureHomeRoles().get(0).getKind(), (long) RoleKindType.HASHOME.getKind()),
				section(RequestKindType.MaintainAgreementHierarchy, a -> a.setCurrentAndFutureAgreementRoles(list(role(new AgreementRoleDTO(), RoleKindType.REPORTSTO))),
						a -> a.getCurrentAndFutureAgreementRoles().get(0).getKind(), (long) RoleKindType.REPORTSTO.getKind()),
				section(RequestKindType.MaintainAgreementServicingRelationships,
						a -> a.setCurrentAndFutureAgreementRoles(list(role(new AgreementRoleDTO(), RoleKindType.ISSERVICEDBY))),
						a -> a.getCurrentAndFutureAgreementRoles().get(0).getKind(), (long) RoleKindType.ISSERVICEDBY.getKind()),
				section(RequestKindType.MaintainAgreementSupervisors, a -> a.setCurrentAndFutureSupervisorRoles(list(role(new AgreementRoleDTO(), RoleKindType.SUPERVISEDBY))),
						a -> a.getCurrentAndFutureSupervisorRoles().get(0).getKind(), (long) RoleKindType.SUPERVISEDBY.getKind()),
				section(RequestKindType.MaintainAssociatedAgreements, a -> a.setAssociatedAgreementDetailsList(list(associated())),
						a -> a.getAssociatedAgreementDetailsList().get(0).getAssociatedPercentage(), new Percentage(new BigDecimal("50"))),
				section(RequestKindType.MaintainFAISLicenseStatus, a -> a.setFaisLicense(licence()), a -> a.getFaisLicense().getFaisLicenseStatus(),
						PartyStatusType.SUSPENDED),
				section(RequestKindType.MaintainFixedDeductionDetails, a -> a.setFixedDeductions(list(payroll(new FixedDeductionDTO()))),
						a -> a.getFixedDeductions().get(0).getAmount(), AMOUNT),
				section(RequestKindType.MaintainFixedEarningDetails, a -> a.setFixedEarnings(list(payroll(new FixedEarningDTO()))),
						a -> a.getFixedEarnings().get(0).getAmount(), AMOUNT),
				section(RequestKindType.MaintainIncentiveDetails, a -> a.setCurrentAndFutureIncentives(list(incentive())),
						a -> a.getCurrentAndFutureIncentives().get(0).getKind(), 39));
	}

	/**
	 * Raises the request of the kind on the maintain agreement screen, for agreement 30001 changed as
	 * given, authorises it and declines another.
	 */
	private static Outcome maintain(RequestKindType requestKind, Consumer<AgreementDTO> change) throws Exception {
		MaintainAgreementRequestConfigurationDTO current = agreement();
		change.accept(current.getMaintainAgreementDTO().getAgreementDTO());
		return RequestFlow.run(GuiRequestKindType.MaintainAgreement, RequestFlow.AGREEMENT, TestWorld.ADVISER_OID, current, agreement(),
				requestKind);
	}

	private static Arguments section(RequestKindType requestKind, Consumer<AgreementDTO> change, Function<AgreementDTO, Object> read,
			Object expected) {
		return Arguments.of(requestKind, change, read, expected);
	}

	@SafeVarargs
	private static <T> List<T> list(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	/** A role of the kind played by the world's unit from today. */
	private static <T extends AgreementRoleDTO> T role(T role, RoleKindType kind) {
		role.setKind((long) kind.getKind());
		role.setRolePlayerID(TestWorld.UNIT_OID);
		role.setEffectiveFrom(new Date());
		return role;
	}

	private static AssociatedAgreementDetailsDTO associated() {
		AssociatedAgreementDetailsDTO ret = new AssociatedAgreementDetailsDTO();
		ret.setAssociatedAgreement(TestWorld.AGREEMENT_OID);
		ret.setAssociatedPercentage(new Percentage(new BigDecimal("50")));
		return ret;
	}

	private static FAISLicenseDTO licence() {
		FAISLicenseDTO ret = new FAISLicenseDTO();
		ret.setLicenseNumber(TestWorld.ADVISER_FAIS_LICENCE);
		ret.setFaisLicenseStatus(PartyStatusType.SUSPENDED);
		return ret;
	}

	private static <T extends FixedPayrollDTO> T payroll(T payroll) {
		payroll.setAmount(AMOUNT);
		payroll.setStart(new Date());
		return payroll;
	}

	private static IncentiveDetailDTO incentive() {
		IncentiveDetailDTO ret = new IncentiveDetailDTO();
		ret.setKind(39);
		ret.setStartDate(new Date());
		return ret;
	}

	private static String status(long agreementNr) throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementVOWithObjectOID(agreementNr).getCurrentStatus();
	}

	/** Agreement 30001 as the maintain agreement screen holds it, with empty sections. */
	private static MaintainAgreementRequestConfigurationDTO agreement() {
		AgreementDTO agreement = new AgreementDTO();
		agreement.setId(RequestFlow.AGREEMENT);
		agreement.setKind(10);
		agreement.setSpecificationId(5010);
		agreement.setPartyOid(TestWorld.ADVISER_OID);
		agreement.setAgencyPoolAccountDetailDTO(new AgencyPoolAccountDetailDTO());
		agreement.setAssociatedCodes(new AgreementCodesDTO());
		agreement.setDistributionDetails(new DistributionTemplateDTO());
		MaintainAgreementDTO dto = new MaintainAgreementDTO();
		dto.setAgreementDTO(agreement);
		return new MaintainAgreementRequestConfigurationDTO(dto);
	}
}
