package za.co.garvevan.business.request.handlers.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.request.RequestFlow.Outcome;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * One request of each kind (1 to 36) raised as a screen raises it, authorised and another declined
 * (RequestFlow), with what the executed request did.
 */
class RequestHandlersTest {

	@Test
	void adhocAgencyPoolDraw() throws Exception {
		Outcome outcome = maintain(RequestKindType.AdhocAgencyPoolDraw, a -> a.getAgencyPoolAccountDetailDTO()
				.setRequestedPaymentAmount(new CurrencyAmount(new BigDecimal("1500.00"), CurrencyEnum.ZAR)));
		AgencyPoolAccountDetailDTO drawn = new AgencyPoolAccountDetailDTO();
		RequestFlow.requests().copyRequestPropertiesToObject(RequestFlow.request(outcome.authorised, RequestKindType.AdhocAgencyPoolDraw), drawn);
		assertEquals(0, new BigDecimal("1500").compareTo(drawn.getRequestedPaymentAmount().getValue()));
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
		assertTrue(RequestFlow.count("SELECT COUNT(*) FROM SRS.SCHEDULED_COMMUNICATION WHERE COMMUNICATIONREFERENCEID = ?",
				RequestFlow.AGREEMENT) > 0);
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
