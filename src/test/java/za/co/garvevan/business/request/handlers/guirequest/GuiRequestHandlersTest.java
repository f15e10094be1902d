package za.co.garvevan.business.request.handlers.guirequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.TerminateAgreementRequestConfiguration;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * The GUI request handlers, each reached through its kind's name: the kinds they allow and need,
 * the order their rules impose when authorising, and the screens whose requests the request kind
 * tests (RequestHandlersTest) do not raise: the create agreement screen, bulk creation,
 * termination, the MI tables and core transfers.
 */
class GuiRequestHandlersTest {

	/** The kinds a create agreement screen raises for an agreement. */
	private static final RequestKindType[] CREATE = { RequestKindType.CreateAgreement, RequestKindType.MaintainAgreementCodes,
			RequestKindType.MaintainDistributionDetails, RequestKindType.ActivateAgreement, RequestKindType.BranchTransfer };

	/** Every GUI request kind finds the handler of its name. */
	@ParameterizedTest
	@EnumSource(value = GuiRequestKindType.class, names = "MaintainPartyRoleHierarchy", mode = EnumSource.Mode.EXCLUDE)
	void findsItsHandlerByName(GuiRequestKindType guiRequestKind) throws Exception {
		assertEquals(guiRequestKind.name() + "GuiRequestHandler", RequestFlow.guiRequests().getGuiRequestHandler(guiRequestKind).getClass()
				.getSimpleName());
	}

	/** The MI table and core transfer handlers give their own kinds, not the party handler's. */
	@ParameterizedTest
	@EnumSource(value = GuiRequestKindType.class, names = { "MaintainMITableData", "CoreTransfer" })
	void givesItsOwnKind(GuiRequestKindType guiRequestKind) throws Exception {
		assertEquals(guiRequestKind, RequestFlow.guiRequests().getGuiRequestHandler(guiRequestKind).getGuiRequestKindType());
	}

	/**
	 * A screen may raise only the kinds its handler allows, and all that it needs: a termination
	 * screen raises no VAT request, a create agreement screen none without the activation.
	 */
	@Test
	void refusesKindsItDoesNotTake() {
		assertThrows(RequestConfigurationException.class, () -> RequestFlow.raise(GuiRequestKindType.TerminateAgreement, RequestFlow.AGREEMENT,
				RequestFlow.ADVISER, null, null, RequestKindType.TerminateIntermediaryAgreement, RequestKindType.VAT));
		assertThrows(RequestConfigurationException.class, () -> RequestFlow.raise(GuiRequestKindType.CreateAgreement, null, RequestFlow.ADVISER,
				null, null, Arrays.copyOf(CREATE, CREATE.length - 2)));
	}

	/**
	 * The adviser's new agreement: created at once, its activation may be authorised only after the
	 * requests raised before it.
	 */
	@Test
	void createAgreement() throws Exception {
		RaiseGuiRequestResultDTO raised = RequestFlow.raise(GuiRequestKindType.CreateAgreement, null, RequestFlow.ADVISER,
				new CreateAgreementRequestConfigurationDTO(agreement(null), null), null, CREATE);
		long activation = RequestFlow.request(raised, RequestKindType.ActivateAgreement).getObjectReference().getObjectOid();
		assertTrue(assertThrows(RequestException.class, () -> SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID,
				() -> RequestFlow.guiRequests().authoriseRequestsForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID),
						raised.getGuiRequestId(), Collections.singletonList(activation)))).getMessage().contains("must be executed before"));
		RequestFlow.authorise(raised);
		assertEquals("Active", status(raised.getTargetAgreementNr()));
	}

	/** Agreements loaded in bulk need no authoriser: the agreement is created and active at once. */
	@Test
	void bulkCreateAgreement() throws Exception {
		assertEquals("Active", status(bulkCreate()));
	}

	/** Terminating an agreement loaded in bulk: authorised, the agreement takes the screen's status. */
	@Test
	void terminateAgreement() throws Exception {
		MaintainAgreementDTO agreement = agreement(bulkCreate());
		agreement.getAgreementDTO().setCurrentStatus(new ActualLifeCycleStatusDTO("Terminated", 112));
		RequestFlow.run(GuiRequestKindType.TerminateAgreement, agreement.getAgreementDTO().getId(), RequestFlow.ADVISER,
				new TerminateAgreementRequestConfiguration(agreement), null, RequestKindType.TerminateIntermediaryAgreement);
		assertEquals("Terminated", status(agreement.getAgreementDTO().getId()));
	}

	/** A contract, book or segment transfer of agreement 30001, carried as the core transfer screen gave it. */
	@ParameterizedTest
	@EnumSource(value = RequestKindType.class, names = { "ProcessBookLevelTransfer", "ProcessContractTransfer", "ProcessSegmentedContractTransfer" })
	void coreTransfer(RequestKindType requestKind) throws Exception {
		CoreTransferDto transfer = new CoreTransferDto();
		transfer.setContractNumber("C4711");
		RaiseGuiRequestResultDTO raised = RequestFlow.run(GuiRequestKindType.CoreTransfer, RequestFlow.AGREEMENT, RequestFlow.ADVISER, transfer,
				null, requestKind).authorised;
		assertEquals("C4711", ((CoreTransferDto) RequestFlow.image(raised, requestKind)).getContractNumber());
	}

	private static long bulkCreate() throws Exception {
		return RequestFlow.run(GuiRequestKindType.BulkCreateAgreement, null, RequestFlow.ADVISER,
				new CreateAgreementRequestConfigurationDTO(agreement(null), null), null, RequestKindType.CreateAgreement,
				RequestKindType.MaintainDistributionDetails, RequestKindType.ActivateAgreement, RequestKindType.BranchTransfer).authorised
						.getTargetAgreementNr();
	}

	/** A broker agreement of the adviser (the number given, or a new one), with empty codes and distribution. */
	private static MaintainAgreementDTO agreement(Long agreementNr) {
		AgreementDTO agreement = new AgreementDTO();
		agreement.setId(agreementNr == null ? 0 : agreementNr);
		agreement.setKind(10);
		agreement.setPartyOid(RequestFlow.ADVISER);
		agreement.setAssociatedCodes(new AgreementCodesDTO());
		agreement.setDistributionDetails(new DistributionTemplateDTO());
		agreement.setCurrentAndFutureHomeRoles(new ArrayList<>());
		MaintainAgreementDTO ret = new MaintainAgreementDTO();
		ret.setAgreementDTO(agreement);
		return ret;
	}

	private static String status(long agreementNr) throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementVOWithObjectOID(agreementNr).getCurrentStatus();
	}
}
