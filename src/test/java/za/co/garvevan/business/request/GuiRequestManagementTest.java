/*
 * Drives GUI requests through the RequestFlow helpers and then calls the GUI request bean
 * directly. The first test raises one screen with two request kinds and, as the manager,
 * authorises one request and declines the other. It then reads the resulting statuses and the
 * stored before image. The second test raises a franchise template, sets its targets once and
 * reads them back. It also finds the request by party, by kind and by template kind.
 */
package za.co.garvevan.business.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestImageTypeEntity;

/**
 * The jobs of GuiRequestManagement besides raising and authorising or declining a GUI request's
 * requests together (RequestFlow): one request at a time, the stored images, the targets and the
 * searches for requests.
 */
class GuiRequestManagementTest {

	/**
	 * Two requests of one maintain agreement screen, each in a transaction of its own: the codes
	 * authorised by request id, the agreement change declined by its id; the GUI request found by
	 * either, with the screen's before image.
	 */
	@Test
	void authorisesAndDeclinesOneRequest() throws Exception {
		// The two images differ only in sales category. The second image, Brokerage, is the one
		// that comes back later as the before image.
		RaiseGuiRequestResultDTO raised = RequestFlow.raise(GuiRequestKindType.MaintainAgreement, RequestFlow.AGREEMENT, RequestFlow.ADVISER,
				agreement("Corporate"), agreement("Brokerage"), RequestKindType.MaintainIntermediaryAgreement, RequestKindType.MaintainAgreementCodes);
		// Each request's object reference oid is its request id. That id feeds the authorise and
		// decline calls and RequestFlow.request(long).
		long codes = RequestFlow.request(raised, RequestKindType.MaintainAgreementCodes).getObjectReference().getObjectOid();
		long change = RequestFlow.request(raised, RequestKindType.MaintainIntermediaryAgreement).getObjectReference().getObjectOid();
		IGuiRequestManagement guiRequests = RequestFlow.guiRequests();
		// callAs takes a callable that returns a value, hence the return null.
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			guiRequests.authoriseRequestForGuiRequestNewTransaction(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), codes);
			guiRequests.declineRequestForGuiRequestNewTransaction(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), change);
			return null;
		});
		// Authorising the codes request takes it through to EXECUTED. Status is compared by its
		// description text.
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), RequestFlow.request(codes).getCurrentStatus());
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), RequestFlow.request(change).getCurrentStatus());
		// The declined request's id still leads back to the GUI request that was raised.
		assertEquals(raised.getGuiRequestId(), guiRequests.findGuiRequestEntityWithRequestId(change).getId());
		MaintainAgreementRequestConfigurationDTO before = (MaintainAgreementRequestConfigurationDTO) guiRequests.retrieveDTOFromGuiRequest(
				guiRequests.findGuiRequestEntity(raised.getGuiRequestId()), GuiRequestImageTypeEntity.BeforeImage);
		assertEquals("Brokerage", before.getMaintainAgreementDTO().getAgreementDTO().getSalesCategory());
	}

	/**
	 * A franchise template raised without targets: its party and agreement recorded once, read back
	 * by GUI request and by request, and its request found by party and kind and by template kind.
	 */
	@Test
	void keepsTargetsAndFindsRequests() throws Exception {
		MaintainFranchiseTemplateDTO template = new MaintainFranchiseTemplateDTO();
		template.setFranchiseTemplateDTO(new FranchiseTemplateDTO());
		// No party, agreement or second image is given; only the template image and one request
		// kind are passed.
		RaiseGuiRequestResultDTO raised = RequestFlow.raise(GuiRequestKindType.MaintainFranchiseTemplate, null, null, template, null,
				RequestKindType.MaintainFranchiseTemplateDetails);
		long request = raised.getRequestResults().get(0).getRequestOid();
		IGuiRequestManagement guiRequests = RequestFlow.guiRequests();
		// The first setting of each target succeeds.
		guiRequests.updateTargetPartyOidForGuiRequest(raised.getGuiRequestId(), TestWorld.UNIT_OID);
		guiRequests.updateTargetAgreementNrForGuiRequest(raised.getGuiRequestId(), RequestFlow.AGREEMENT);
		// A second party target for the same GUI request is refused, and the first target stays in
		// place, as the next line shows.
		assertThrows(DataUpdateException.class, () -> guiRequests.updateTargetPartyOidForGuiRequest(raised.getGuiRequestId(), TestWorld.BRANCH_OID));
		assertEquals(TestWorld.UNIT_OID, guiRequests.retrieveTargetPartyOidForGuiRequest(raised.getGuiRequestId()));
		// Reading by request oid resolves to the same target as reading by GUI request.
		assertEquals(TestWorld.UNIT_OID, guiRequests.retrieveTargetPartyOidForRequestOid(request));
		assertEquals(RequestFlow.AGREEMENT, guiRequests.retrieveTargetAgreementNrForGuiRequest(raised.getGuiRequestId()));
		assertTrue(guiRequests.findRequestIdsForPartyOidAndRequestKinds(TestWorld.UNIT_OID, RequestKindType.MaintainFranchiseTemplateDetails)
				.contains(request));
		assertTrue(guiRequests.findRequestIdsForTemplateRequestKinds(new RequestKindType[] { RequestKindType.MaintainFranchiseTemplateDetails })
				.contains(request));
		// With party oid 0 and no request kinds, the bean throws IllegalArgumentException, which
		// reaches the caller wrapped in EJBException.
		assertTrue(assertThrows(EJBException.class, () -> guiRequests.findRequestIdsForPartyOidAndRequestKinds(0))
				.getCause() instanceof IllegalArgumentException);
	}

	/**
	 * Builds an agreement image for RequestFlow.AGREEMENT with empty codes. Only the sales
	 * category varies between images.
	 */
	private static MaintainAgreementRequestConfigurationDTO agreement(String salesCategory) {
		MaintainAgreementDTO ret = new MaintainAgreementDTO();
		ret.setAgreementDTO(new AgreementDTO());
		ret.getAgreementDTO().setId(RequestFlow.AGREEMENT);
		ret.getAgreementDTO().setSalesCategory(salesCategory);
		ret.getAgreementDTO().setAssociatedCodes(new AgreementCodesDTO());
		return new MaintainAgreementRequestConfigurationDTO(ret);
	}
}
