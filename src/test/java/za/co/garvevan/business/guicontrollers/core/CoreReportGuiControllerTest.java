/*
 * Checks the core report controller: the lists its screen offers, and the report of a contract
 * transfer. The second test writes a transfer request and then its book control response through
 * the core request manager, both under the same request id. Only then does it ask the report
 * controller for the row and its control record, so the order of those saves matters.
 */
package za.co.garvevan.business.guicontrollers.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.core.ICoreRequestManager;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.srs.integration.core.book.control.Control;

public class CoreReportGuiControllerTest {

	private final ICoreReportGuiController report;

	public CoreReportGuiControllerTest() throws Exception {
		report = SRSTestContainer.bean("CoreReportGuiController", ICoreReportGuiController.class);
	}

	@Test
	public void theScreenListsTheTransferKindsFourProductionMonthsAndTheUsers() {
		// The list must hold exactly the three transfer request kinds, in this order.
		assertEquals(Arrays.asList(RequestKindType.ProcessBookLevelTransfer, RequestKindType.ProcessContractTransfer,
				RequestKindType.ProcessSegmentedContractTransfer), report.getAllRequestKindTypeList());
		List<RequestEnquiryPeriodDTO> periods = report.getPeriodList();
		assertEquals(4, periods.size());
		assertTrue(periods.get(0).getDescription().contains("Current Prod Month"));
		// The first period starts no later than now and the second ends before the first begins,
		// so the periods run from the current month backwards.
		assertTrue(!periods.get(0).getStartDate().after(new Date()) && periods.get(1).getEndDate().before(periods.get(0).getStartDate()));
		// This is a UACF prefix search, and its first match must be the seeded test user.
		assertEquals(TestWorld.USER_OID, report.findUsersWithUacfStartingWith("PSM").get(0).getPartyOid());
	}

	@Test
	public void aContractTransferSentToCoreIsReportedWithItsControlRecord() throws Exception {
		ICoreRequestManager core = SRSTestContainer.bean("CoreRequestManager", ICoreRequestManager.class);
		CoreTransferDto transfer = new CoreTransferDto();
		transfer.setContractNumber("CT29001");
		transfer.setFromConsultantCode(TestWorld.CONSULTANT_CODE);
		transfer.setToConsultantCode(2001234560001L);
		RequestDO request = new RequestDO();
		request.setObjectOid(55901);
		request.setRequestDate(new Date());
		// The report row and the control record below both refer to the request oid 55901 saved
		// here.
		core.saveContractRequest(TestWorld.MANAGER_UACF_ID, transfer, request);
		Control control = new Control();
		// The control's request id is the same 55901 as text, and that is what ties the response
		// to the saved request.
		control.setRequestId("55901");
		control.setError("00");
		control.setTotalNr("1");
		core.saveBookControlResponse(control);

		ReportEnquiryDTO enquiry = new ReportEnquiryDTO();
		enquiry.setRequestType("contract");
		enquiry.setFromDate(new Date());
		List<ReportEnquiryResponseDto> found = report.findReport(enquiry);
		// Other rows may come back for today, so the row is picked by its request id.
		ReportEnquiryResponseDto row = found.stream().filter(r -> r.getRequestId() == 55901).findFirst().get();
		assertEquals("2001234560001", row.getToConsultant());
		// An error code of "00" is reported as "Success", and the total of "1" comes back
		// unchanged.
		assertEquals("Success", report.findBookControlRecord(row).getErrorFlag());
		assertEquals("1", report.findBookControlRecord(row).getTotalCount());
	}
}
