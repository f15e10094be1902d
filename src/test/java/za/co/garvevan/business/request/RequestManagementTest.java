/*
 * Drives the request manager bean of the test container, directly and through RequestFlow, which
 * raises, authorises, declines and reads requests as the system user or the branch manager, each
 * with the session profile the screens get. Statuses are compared by the status type's PSD
 * description, the form in which a RequestVO gives its current status. Most work is on agreement
 * 30001; findsPendingValues leaves its maintain agreement request waiting for authorisation and
 * then searches for its values from the side of the world's agreement. The private helpers build
 * the advance and earning inputs and pull out the oid that authorising, declining and reading
 * take.
 */
package za.co.garvevan.business.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.dto.transaction.ProcessAdvanceRequestDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.error.request.RequestSecurityException;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IRequestDTO;

/**
 * The jobs of RequestManagement besides raising GUI requests (RequestHandlersTest): requests
 * authorised and declined without a GUI request, the kinds' settings, the checks of pending
 * values, rules checked before raising, and the components of an agreement.
 */
class RequestManagementTest {

	/**
	 * An advance (authorised, not a GUI kind) raised by the system user: authorised by the branch
	 * manager, not by him (in a transaction of its own); another declined in a transaction of its own.
	 */
	@Test
	void authorisesAndDeclinesWithoutGuiRequest() throws Exception {
		// The advance kind has an authoriser, so raising leaves the request waiting, as the next
		// line checks, instead of executing it.
		RequestVO advance = RequestFlow.raise(RequestKindType.ProcessAdvance, RequestFlow.AGREEMENT, advance());
		assertEquals(RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription(), advance.getCurrentStatus());
		// The system user raised the advance, so his own authorisation must be refused with
		// RequestSecurityException; callAs makes the container's caller the same user whose
		// profile is passed.
		assertThrows(RequestSecurityException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> RequestFlow.requests()
				.authoriseRequestNewTransaction(new ApplicationContext(), RequestKindType.ProcessAdvance, oid(advance),
						RequestFlow.user(TestWorld.USER_UACF_ID))));
		// RequestFlow.authorise acts as the branch manager and returns the request as it stands
		// afterwards.
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), RequestFlow.authorise(advance).getCurrentStatus());
		// A fresh advance is raised for the decline, since the first one now stands executed.
		RequestVO declined = RequestFlow.raise(RequestKindType.ProcessAdvance, RequestFlow.AGREEMENT, advance());
		// The returned request is not used; the status is read back by oid on the next line.
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> RequestFlow.requests().declineRequestNewTransaction(new ApplicationContext(),
				RequestKindType.ProcessAdvance, oid(declined), RequestFlow.user(TestWorld.MANAGER_UACF_ID)));
		// Reading through findRequestVO checks what the decline stored, not only what it returned.
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), RequestFlow.request(oid(declined)).getCurrentStatus());
	}

	/** What the kinds' handlers and rows tell: objects, alternative screens, authorisers, conversion, empty requests. */
	@Test
	void knowsTheKinds() throws Exception {
		IRequestManagement requests = RequestFlow.requests();
		// The same split shows on the next lines: DistributePolicyEarning gets a DTO instance,
		// MaintainAgreementCodes a RequestConfigurationException.
		assertTrue(requests.isRequestPropertiesMappedToAnObject(RequestKindType.DistributePolicyEarning));
		assertFalse(requests.isRequestPropertiesMappedToAnObject(RequestKindType.MaintainAgreementCodes));
		assertTrue(requests.newRequestObjectInstance(RequestKindType.DistributePolicyEarning) instanceof DistributePolicyEarningDTO);
		assertThrows(RequestConfigurationException.class, () -> requests.newRequestObjectInstance(RequestKindType.MaintainAgreementCodes));
		assertTrue(requests.isRequestHasAlternativeGUI(RequestKindType.PAYE));
		assertFalse(requests.isRequestHasAlternativeGUI(RequestKindType.MaintainAgreementCodes));
		assertEquals(1, requests.getNumberOfAuthorisersForRequestKind(RequestKindType.MaintainAgreementCodes));
		assertEquals(0, requests.getNumberOfAuthorisersForRequestKind(RequestKindType.DistributePolicyEarning));
		assertTrue(requests.isRequestConverted(RequestKindType.MaintainAgreementCodes, new Date()));
		assertFalse(requests.isRequestConverted(RequestKindType.DistributePolicyEarning, new Date()));
		// Raised with no user and outside callAs; the empty request carries the kind, but its
		// amount property holds null.
		RequestVO empty = requests.raiseEmptyRequestOfKind(new ApplicationContext(), RequestKindType.DistributePolicyEarning);
		assertEquals(RequestKindType.DistributePolicyEarning.getRequestKind(), empty.getKind());
		assertEquals(null, empty.getValueOfPropertyOfKind(PropertyKindType.Amount.getPropertyKind()));
		// testCreateDPE reports only by printing, so System.out is swapped for a buffer and
		// restored in finally, even when the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			requests.testCreateDPE(RequestFlow.user(TestWorld.USER_UACF_ID), RequestFlow.AGREEMENT, null);
		} finally {
			System.setOut(out);
		}
		// Only the text AuthoriseAction is looked for in what was printed.
		assertTrue(printed.toString().contains("AuthoriseAction"));
	}

	/**
	 * The values that a request in a status holds for another agreement than the one given, by kind
	 * and value (as validators check that codes are not taken).
	 */
	@Test
	void findsPendingValues() throws Exception {
		// The screen's agreement for 30001 carries sales category Corporate and compass code 4712,
		// the two values searched for below.
		MaintainAgreementDTO agreement = new MaintainAgreementDTO();
		agreement.setAgreementDTO(new AgreementDTO());
		agreement.getAgreementDTO().setId(RequestFlow.AGREEMENT);
		agreement.getAgreementDTO().setSalesCategory("Corporate");
		agreement.getAgreementDTO().setAssociatedCodes(new AgreementCodesDTO());
		agreement.getAgreementDTO().getAssociatedCodes().setCompassCode(4712L);
		// Nothing authorises this GUI request, so its requests stay in REQUIRES_AUTHORISATION
		// holding both values.
		RequestFlow.raise(GuiRequestKindType.MaintainAgreement, RequestFlow.AGREEMENT, RequestFlow.ADVISER,
				new MaintainAgreementRequestConfigurationDTO(agreement), null, RequestKindType.MaintainIntermediaryAgreement,
				RequestKindType.MaintainAgreementCodes);
		IRequestManagement requests = RequestFlow.requests();
		// The last argument is the agreement to leave out: given the world's agreement, the
		// request on 30001 counts, so the value shows as pending elsewhere.
		assertTrue(requests.stringPropertyExistsOnRequest(RequestStatusType.REQUIRES_AUTHORISATION, PropertyKindType.SalesCategory.getPropertyKind(),
				"Corporate", TestWorld.AGREEMENT_OID));
		assertTrue(requests.longPropertyExistsOnRequest(RequestStatusType.REQUIRES_AUTHORISATION, PropertyKindType.CompassCode.getPropertyKind(), 4712L,
				TestWorld.AGREEMENT_OID));
		// Given 30001 itself, its own request is left out and nothing is found.
		assertFalse(requests.longPropertyExistsOnRequest(RequestStatusType.REQUIRES_AUTHORISATION, PropertyKindType.CompassCode.getPropertyKind(), 4712L,
				RequestFlow.AGREEMENT));
		// The request was never executed, so the search among executed requests finds nothing for
		// 4712.
		assertFalse(requests.longPropertyExistsOnRequest(RequestStatusType.EXECUTED, PropertyKindType.CompassCode.getPropertyKind(), 4712L,
				TestWorld.AGREEMENT_OID));
	}

	/** The raise rules checked without raising: an earning within the agreement's limit passes, one above it not. */
	@Test
	void validatesRulesBeforeRaising() throws Exception {
		// The lambda returns null because callAs takes a call with a result, as its uses in
		// RequestFlow show.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			// An amount of 49999 is within the agreement's limit, so the check returns without an
			// exception.
			RequestFlow.requests().validateRuleForRaiseRequest(RequestKindType.DistributePolicyEarning, RequestFlow.user(TestWorld.USER_UACF_ID),
					earning("49999"));
			return null;
		});
		// 50001 must throw RequestException; the two amounts only place the limit between them.
		assertThrows(RequestException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			RequestFlow.requests().validateRuleForRaiseRequest(RequestKindType.DistributePolicyEarning, RequestFlow.user(TestWorld.USER_UACF_ID),
					earning("50001"));
			return null;
		}));
	}

	/** The agreement's one first year commission component (kind 17); none of kind 26. */
	@Test
	void findsTheComponentOfAKind() throws Exception {
		// The only component of that kind has object oid 30701 in the test data.
		assertEquals(30701L, RequestFlow.requests().getOnlyActualForAgreementAndCommKind(RequestFlow.AGREEMENT, 17).getAgreementObjectReference()
				.getObjectOid());
		// Where the agreement has no component of the kind, a ValidationException is thrown rather
		// than null returned.
		assertThrows(ValidationException.class, () -> RequestFlow.requests().getOnlyActualForAgreementAndCommKind(RequestFlow.AGREEMENT, 26));
	}

	/**
	 * Only the amount of 2500 is set; RequestFlow.raise gives the target agreement.
	 */
	private static ProcessAdvanceRequestDTO advance() {
		ProcessAdvanceRequestDTO ret = new ProcessAdvanceRequestDTO();
		ret.setAmount(new BigDecimal("2500"));
		return ret;
	}

	/**
	 * Targets agreement 30001 with no party or component, like the request RequestFlow.raise
	 * builds.
	 */
	private static IRequestDTO earning(String amount) {
		DistributePolicyEarningDTO earning = new DistributePolicyEarningDTO();
		earning.setDpeAmt(new BigDecimal(amount));
		return new IRequestDTO() {
			public Object getDtoObject() {
				return earning;
			}

			public Long getTargetAgreementNr() {
				return RequestFlow.AGREEMENT;
			}

			public Long getTargetPartyOid() {
				return null;
			}

			public Long getTargetActualId() {
				return null;
			}
		};
	}

	/**
	 * The object oid of the request's reference, the id that authorising, declining and
	 * findRequestVO take.
	 */
	private static long oid(RequestVO request) {
		return request.getObjectReference().getObjectOid();
	}
}
