/*
 * Integration tests of the core request manager, which saves book, contract, segment and branch
 * transfer requests and sends each one as an XML message to its own outbound queue. Each test
 * builds a request with its own object number and calls a save method. It then fetches the sent
 * message from the queue by a fragment the message must contain, and checks the stored row through
 * the report enquiry. The response test saves a book request first, so the responses it then saves
 * match a stored request.
 */
package za.co.garvevan.business.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;
import za.co.garvevan.srs.integration.core.book.control.Control;
import za.co.garvevan.srs.integration.core.book.resp.Response;

public class CoreRequestManagerTest {

	private static ICoreRequestManager bean() throws Exception {
		return SRSTestContainer.bean("CoreRequestManager", ICoreRequestManager.class);
	}

	/**
	 * Builds the minimal request domain object the save methods take: its object number, which
	 * reappears as RequestId in the messages and report rows, and the current date.
	 */
	private static RequestDO request(long oid) {
		RequestDO ret = new RequestDO();
		ret.setObjectOid(oid);
		ret.setRequestDate(new Date());
		return ret;
	}

	/** A transfer of the adviser's book to Nomvula's consultant code. */
	private static CoreTransferDto transfer(String contractNumber) {
		// Transfer type B and the advisory fee flag set to true are the values the book test later
		// expects as the Y advisory fee tag in the message.
		CoreTransferDto ret = new CoreTransferDto();
		ret.setFromConsultantCode(CONSULTANT_CODE);
		ret.setToConsultantCode(ZWANE_CONSULTANT_CODE);
		ret.setTransferTypeInd("B");
		ret.setRequester(USER_UACF_ID);
		ret.setAdvisoryFeeIndicator(true);
		ret.setContractNumber(contractNumber);
		return ret;
	}

	private static ReportEnquiryResponseDto report(long requestId, String requestType) throws Exception {
		ReportEnquiryDTO enquiry = new ReportEnquiryDTO();
		enquiry.setRequestType(requestType);
		// Lists every request of the given type and picks the row with the request number; get()
		// throws NoSuchElementException when no row matches, which fails the test.
		return bean().findReport(enquiry).stream().filter(row -> row.getRequestId() == requestId).findFirst().get();
	}

	@Test
	public void savesTransferRequestsAndSendsThemToTheCoreSystem() throws Exception {
		bean().saveBookRequest(MANAGER_UACF_ID, transfer(null), request(10901));
		// The message is looked up on the book queue by its RequestId fragment, so requests from
		// other tests on the same queue are not picked up.
		String book = BroadcastWorld.message("jms/out/COREBookRequestQ", "<RequestId>10901</RequestId>");
		assertTrue(book.contains("<TransType>FATRFBOOKLVLREQ</TransType>") && book.contains("<TrfAdvisoryFee>Y</TrfAdvisoryFee>"), book);
		// The report row carries the from consultant as a 13-digit string.
		assertEquals("1001234560001", report(10901, "book").getFromConsultant());

		bean().saveContractRequest(MANAGER_UACF_ID, transfer("C10902"), request(10902));
		assertNotNull(BroadcastWorld.message("jms/out/COREContractRequestQ", "<ContractNr>C10902</ContractNr>"));
		// The contract transfer is reported with transfer type S, although the DTO was built with
		// B, so the stored type for contract requests does not come from the DTO's indicator.
		assertEquals("S", report(10902, "contract").getTransferType());

		bean().saveSegmentRequest(MANAGER_UACF_ID, transfer("C10903"), request(10903));
		assertNotNull(BroadcastWorld.message("jms/out/CORESegmentRequestQ", "<ContractNr>C10903</ContractNr>"));

		CoreTransferRequest branch = new CoreTransferRequest();
		branch.setRequestId(10904);
		branch.setFromConsultant("1234");
		branch.setToConsultant(String.valueOf(ZWANE_CONSULTANT_CODE));
		branch.setRequestDate(new Timestamp(System.currentTimeMillis()));
		branch.setAuthorise(MANAGER_UACF_ID);
		CoreTransferDto branchTransfer = transfer(null);
		branchTransfer.setFromAgreementCode("40001");
		branchTransfer.setToAgreementCode("40002");
		bean().saveBranchRequest(branch, branchTransfer);
		// saveBranchRequest changes the entity passed in: the four-character from consultant 1234
		// is left-padded with zeros to thirteen characters, giving 0000000001234.
		assertEquals("0000000001234", branch.getFromConsultant());
		String branchMessage = BroadcastWorld.message("jms/out/COREBookRequestQ", "<RequestId>10904</RequestId>");
		// The branch transfer goes to the same book queue; it is marked by the branch indicator
		// and carries the from agreement code set on the DTO.
		assertTrue(branchMessage.contains("<BranchTrfInd>Y</BranchTrfInd>") && branchMessage.contains("<FromAgreement>40001</FromAgreement>"),
				branchMessage);
	}

	@Test
	public void savesTheCoreSystemsResponses() throws Exception {
		bean().saveBookRequest(MANAGER_UACF_ID, transfer(null), request(10905));
		// The outbound message is fetched but not checked; only the stored request matters for the
		// responses below.
		BroadcastWorld.message("jms/out/COREBookRequestQ", "<RequestId>10905</RequestId>");
		Response response = new Response();
		response.setRequestId("10905");
		// Error code 00 is expected to be stored as the Success flag.
		response.setError("00");
		response.setSystemInd("CORE");
		bean().saveBookResponse(response);
		ReportEnquiryResponseDto row = report(10905, "book");
		assertEquals("Success", row.getErrorFlag());
		Control control = new Control();
		control.setRequestId("10905");
		// Control error code 07, sent with a message, gives a Failure flag and keeps the message
		// text on the control record.
		control.setError("07");
		control.setErrorMsg("Book not found");
		control.setSystemInd("CORE");
		bean().saveBookControlResponse(control);
		assertEquals("Book not found", bean().findBookControlRecord(row).getErrorMessage());
		assertEquals("Failure", bean().findBookControlRecord(row).getErrorFlag());
	}

	@Test
	public void jaxbHelperSendsTheSegmentTransfer() throws Exception {
		ICoreJAXBHelper helper = SRSTestContainer.bean("CoreJAXBHelper", ICoreJAXBHelper.class);
		// The helper alone, with no saved request, builds and sends the segment message; the from
		// consultant appears in it as 1001234560001.
		helper.addSegmentMessage(transfer("C10906"), request(10906));
		String segment = BroadcastWorld.message("jms/out/CORESegmentRequestQ", "<RequestId>10906</RequestId>");
		assertTrue(segment.contains("<FromConsultant>1001234560001</FromConsultant>") && segment.contains("<ContractNr>C10906</ContractNr>"), segment);
	}
}
