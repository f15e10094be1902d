package za.co.garvevan.business.guicontrollers;

import java.util.List;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * The rows of the section "issue 29 other screens" of srs-test-data.sql: a Retail division with the
 * Western Cape region and its Cape Town and Bellville branches, the Cape Town servicing panel, its
 * consultant and an adviser it services, with their broker agreements.
 */
public final class ScreenWorld {

	/** The Retail division (under the company). */
	public static final long DIVISION_OID = 55001;
	/** The Western Cape region (under the division). */
	public static final long REGION_OID = 55002;
	/** The Cape Town branch (code 29001, cost centre 55006, a Liberty branch), run by the manager, home of both agreements. */
	public static final long BRANCH_OID = 55003;
	/** The Cape Town branch's code. */
	public static final String BRANCH_CODE = "29001";
	/** The Bellville branch (code 29002) in the same region. */
	public static final long OTHER_BRANCH_OID = 55004;
	/** The Cape Town servicing panel (MCC code MCC01, primary servicing). */
	public static final long PANEL_OID = 55005;
	/** The panel's servicing consultant, Lerato Khumalo. */
	public static final long CONSULTANT_OID = 55011;
	/** The adviser, Johan Botha (UACF id JOBOTHA), serviced by the panel. */
	public static final long ADVISER_OID = 55012;
	/** The Cape Town branch manager, Nomsa Dlamini. */
	public static final long MANAGER_OID = 55013;
	/** The adviser's broker agreement. */
	public static final long AGREEMENT_OID = 55201;
	/** The adviser's agreement's consultant code. */
	public static final long CONSULTANT_CODE = 2001234560001L;
	/** The consultant's broker agreement. */
	public static final long CONSULTANT_AGREEMENT_OID = 55202;
	/** The consultant's agreement's consultant code. */
	public static final long CONSULTANT_AGREEMENT_CODE = 3001234560001L;

	private ScreenWorld() {
	}

	/**
	 * The newest request of the kind that waits for authorisation, as the request enquiry finds it
	 * (0 when none waits).
	 */
	public static long waitingRequest(RequestKindType requestKind) throws Exception {
		RequestEnquirySearchDTO search = new RequestEnquirySearchDTO();
		search.setRequestKindList(java.util.Arrays.asList(requestKind));
		search.setRequestStatus(RequestStatusType.REQUIRES_AUTHORISATION);
		List<IRequestEnquiryRow> rows = SRSTestContainer.bean("RequestEnquiryManagement", IRequestEnquiryManagement.class).findRequests(search).getResultList();
		return rows.stream().mapToLong(IRequestEnquiryRow::getRequestId).max().orElse(0);
	}

	/**
	 * Authorises, as the branch manager, the request raised by a GUI request, and gives the
	 * request's status then.
	 */
	public static String authorise(long requestOid) throws Exception {
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			RequestFlow.guiRequests().authoriseRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), requestOid);
			return null;
		});
		return RequestFlow.request(requestOid).getCurrentStatus();
	}

	/**
	 * Declines, as the branch manager, the request raised by a GUI request, and gives the request's
	 * status then.
	 */
	public static String decline(long requestOid) throws Exception {
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			RequestFlow.guiRequests().declineRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), requestOid);
			return null;
		});
		return RequestFlow.request(requestOid).getCurrentStatus();
	}
}
