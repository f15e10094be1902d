package za.co.garvevan.business.request.handlers.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.transaction.ExternalPaymentRequestDTO;
import za.co.garvevan.dto.transaction.RecordPolicyInfoDTO;
import za.co.garvevan.dto.transaction.SettleRequestDTO;
import za.co.garvevan.dto.transaction.VEDTransactionDTO;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * The request kinds that the system raises without a screen (RequestFlow.raise), on agreement
 * 30001: those that need no authoriser are executed when raised, a payment release waits for one.
 */
class TransactionRequestHandlersTest {

	/** A settlement, an external payment and an effective into pool rate are executed on the agreement when raised. */
	@ParameterizedTest(name = "{0}")
	@MethodSource("executedWhenRaised")
	void executedWhenRaised(RequestKindType requestKind, Object dto) throws Exception {
		RequestVO executed = RequestFlow.raise(requestKind, RequestFlow.AGREEMENT, dto);
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), executed.getCurrentStatus());
		assertEquals(RequestFlow.AGREEMENT, executed.getTargetActual().getObjectOid());
	}

	static Stream<Arguments> executedWhenRaised() {
		AgencyPoolAccountDetailDTO pool = new AgencyPoolAccountDetailDTO();
		pool.setEffectiveIntoAgencyPoolRate(new Percentage(new BigDecimal("10")));
		return Stream.of(Arguments.of(RequestKindType.ManualSettle, new SettleRequestDTO()),
				Arguments.of(RequestKindType.ProcessExternalPayments, new ExternalPaymentRequestDTO()),
				Arguments.of(RequestKindType.SetEffectiveIntoPoolRate, pool));
	}

	/**
	 * A variable earning carries its amount and is executed when raised within the agreement's
	 * pre-authorisation limit (50000); a larger one is refused by its rules.
	 */
	@Test
	void processVariableEarningsOrDeductions() throws Exception {
		RequestVO executed = RequestFlow.raise(RequestKindType.ProcessVariableEarningsOrDeductions, RequestFlow.AGREEMENT, earning("750"));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), executed.getCurrentStatus());
		VEDTransactionDTO read = new VEDTransactionDTO();
		RequestFlow.requests().copyRequestPropertiesToObject(executed, read);
		assertEquals(0, new BigDecimal("750").compareTo(read.getAmount()));
		assertTrue(assertThrows(RequestException.class, () -> RequestFlow.raise(RequestKindType.ProcessVariableEarningsOrDeductions,
				RequestFlow.AGREEMENT, earning("50000.01"))).getMessage().contains("pre-authorisation limit"));
	}

	/** A line of policy information is executed when raised, with its fund asset value. */
	@Test
	void recordPolicyInfo() throws Exception {
		RecordPolicyInfoDTO info = new RecordPolicyInfoDTO();
		info.setPolicyNr("P4711");
		info.setFundAssetValue(new CurrencyAmount(new BigDecimal("250000"), CurrencyEnum.ZAR));
		RequestVO executed = RequestFlow.raise(RequestKindType.RecordPolicyInfo, RequestFlow.AGREEMENT, info);
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), executed.getCurrentStatus());
		RecordPolicyInfoDTO read = new RecordPolicyInfoDTO();
		RequestFlow.requests().copyRequestPropertiesToObject(executed, read);
		assertEquals(0, info.getFundAssetValue().getValue().compareTo(read.getFundAssetValue().getValue()));
	}

	/**
	 * A payment release waits for an authoriser and may be declined; its behaviour needs the logic
	 * context of a GUI request, so it is not authorised without one.
	 */
	@Test
	void releasePayment() throws Exception {
		RequestVO raised = RequestFlow.raise(RequestKindType.ReleasePayment, RequestFlow.AGREEMENT, null);
		assertEquals(RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription(), raised.getCurrentStatus());
		assertTrue(assertThrows(RequestConfigurationException.class, () -> RequestFlow.authorise(raised)).getMessage()
				.contains("may not be authorised with this method"));
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), RequestFlow.decline(raised).getCurrentStatus());
	}

	private static VEDTransactionDTO earning(String amount) {
		VEDTransactionDTO ret = new VEDTransactionDTO();
		ret.setAmount(new BigDecimal(amount));
		return ret;
	}
}
