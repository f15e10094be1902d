/*
 * Queries the request enquiry bean after recording data through RequestFlow. A raised policy
 * earning is updated with its details and then found among executed requests as a DPE row. Policy
 * information recorded on stored request 30501 is found by id as an AUM row. PAYE lookups by tax
 * basis return ids from the stored data. find() picks the row of one request id from a result, or
 * returns null.
 */
package za.co.garvevan.business.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.request.RequestEnquiryAUMRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryDPERowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.dto.transaction.RecordPolicyInfoDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * The request enquiry: requests found with their details, the earnings and policy information
 * that RequestManagement records for requests, and PAYE requests by tax basis.
 */
class RequestEnquiryManagementTest {

	/**
	 * A policy earning raised for agreement 30001 and its earning recorded: found with its amount,
	 * product, commission kind, premium frequency, requestor and the agreement's intermediary.
	 */
	@Test
	void findsPolicyEarnings() throws Exception {
		DistributePolicyEarningDTO earning = new DistributePolicyEarningDTO();
		earning.setPolicyRef("P4711");
		earning.setProductRef(1);
		earning.setCommKind(17);
		earning.setPremiumFrequency(1);
		earning.setDpeAmt(new BigDecimal("700"));
		// The raised request's object oid becomes the earning's request id, so updateDPERequest
		// records against that request.
		earning.setRequestId(RequestFlow.raise(RequestKindType.DistributePolicyEarning, RequestFlow.AGREEMENT, earning).getObjectReference()
				.getObjectOid());
		RequestFlow.requests().updateDPERequest(earning);
		// The search takes page 1 of up to 500 executed DPE rows for the agreement. If the request
		// were not executed, find would return null and the next line would fail.
		RequestEnquiryDPERowDTO row = (RequestEnquiryDPERowDTO) find(earning.getRequestId(),
				enquiry().findRequests(new RequestEnquirySearchDTO(RequestFlow.AGREEMENT, Arrays.asList(RequestKindType.DistributePolicyEarning),
						RequestStatusType.EXECUTED), 1, 500, RequestEnquiryDPERowDTO.class));
		// Passing through toString yields a BigDecimal whatever the amount's type. compareTo
		// ignores scale, so 700.00 equals 700.
		assertEquals(0, new BigDecimal("700").compareTo(new BigDecimal(row.getAmount().toString())));
		// Product 1, commission kind 17 and premium frequency 1 come back as their display names.
		assertEquals("Lifestyle Protector", row.getProductReference());
		assertEquals("First Year Commission", row.getCommissionKind());
		assertEquals("Monthly", row.getPremiumFrequency());
		assertEquals(TestWorld.USER_UACF_ID, row.getRequestor());
		assertEquals("Lerato Dlamini", row.getPartyName());
		// Converting a row with a null second argument still keeps its request kind.
		assertEquals(RequestKindType.DistributePolicyEarning, enquiry().converRequestEnquiryToDTO(row, null).getRequestKind());
	}

	/** The policy information recorded for request 30501 is found on it. */
	@Test
	void findsPolicyInformation() throws Exception {
		RecordPolicyInfoDTO info = new RecordPolicyInfoDTO();
		// Oid 30501 makes updateAUMRequest record against that stored request.
		info.setOid(30501);
		info.setPolicyNr("P4712");
		info.setProductCode(2);
		info.setFundCode("EQ01");
		info.setFundAssetValue(new CurrencyAmount(new BigDecimal("10000"), CurrencyEnum.ZAR));
		info.setFundUnitPrice(new CurrencyAmount(new BigDecimal("12.5"), CurrencyEnum.ZAR));
		RequestFlow.requests().updateAUMRequest(info);
		RequestEnquirySearchDTO search = new RequestEnquirySearchDTO();
		search.setRequestIdList(Collections.singletonList(30501L));
		// Product code 2 comes back as a long id on the AUM row.
		assertEquals(2L, ((RequestEnquiryAUMRowDTO) find(30501L, enquiry().findRequests(search, 1, 10, RequestEnquiryAUMRowDTO.class)))
				.getProductCodeId());
	}

	/** The first and last executed PAYE request of a month for a tax basis; none for another basis. */
	@Test
	void findsPayeRequests() throws Exception {
		Date from = Date.valueOf("2020-03-01");
		Date to = Date.valueOf("2020-03-31");
		// First and last are both 30601, so March 2020 holds exactly one executed PAYE request
		// with tax basis 4.
		assertEquals(30601L, enquiry().findFirstPAYERequestForTaxbasis(RequestFlow.AGREEMENT, from, to, 4).getPayeId());
		assertEquals(30601L, enquiry().findLastPAYERequestForTaxbasis(RequestFlow.AGREEMENT, from, to, 4).getPayeId());
		// A tax basis with no request gives null rather than an exception.
		assertNull(enquiry().findFirstPAYERequestForTaxbasis(RequestFlow.AGREEMENT, from, to, 1));
	}

	/**
	 * A linear scan of the result list that returns the first row with the given request id, or
	 * null if there is none.
	 */
	private static IRequestEnquiryRow find(long requestId, RequestEnquiryResultDTO result) {
		for (IRequestEnquiryRow row : result.getResultList()) {
			if (row.getRequestId() == requestId) {
				return row;
			}
		}
		return null;
	}

	private static IRequestEnquiryManagement enquiry() throws Exception {
		return SRSTestContainer.bean("RequestEnquiryManagement", IRequestEnquiryManagement.class);
	}
}
