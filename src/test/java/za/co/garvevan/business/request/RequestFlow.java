package za.co.garvevan.business.request;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.agreement.request.RequestResultDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IRequestDTO;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestImageTypeEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestEntity;

/**
 * Raises requests as the screens do, as the world's system user (PSMITH), and authorises or
 * declines them as the branch manager (AVMERWE), each user with the session profile that
 * SecurityManagement builds for the screens. Requests of the GUI kinds go through
 * GuiRequestManagement, the others through RequestManagement.
 */
public final class RequestFlow {

	/** The broker agreement of the test data's section "requests" that request tests change (like the world's agreement 301). */
	public static final long AGREEMENT = 30001;

	/** The intermediary of agreement 30001, Lerato Dlamini, an adviser of the test data's section "requests". */
	public static final long ADVISER = 30101;

	private RequestFlow() {
	}

	/**
	 * What {@link #run} did: the GUI request whose requests were authorised and the one whose
	 * requests were declined (null when the kinds need no authoriser and were executed when raised).
	 */
	public static final class Outcome {
		public RaiseGuiRequestResultDTO authorised;
		public RaiseGuiRequestResultDTO declined;
	}

	/**
	 * Raises the GUI request of the kind twice, as the system user, and authorises the requests of
	 * the first and declines those of the second as the branch manager, checking that each ends
	 * executed or declined; requests executed on raising are checked as executed.
	 */
	public static Outcome run(GuiRequestKindType guiRequestKind, Long agreementNr, Long partyOid, Object current, Object before,
			RequestKindType... requestKinds) throws Exception {
		Outcome ret = new Outcome();
		ret.authorised = raise(guiRequestKind, agreementNr, partyOid, current, before, requestKinds);
		if (waiting(ret.authorised).isEmpty()) {
			assertStatus(ret.authorised.getRequestResults(), RequestStatusType.EXECUTED);
			return ret;
		}
		assertStatus(authorise(ret.authorised), RequestStatusType.EXECUTED);
		ret.declined = raise(guiRequestKind, agreementNr, partyOid, current, before, requestKinds);
		assertStatus(decline(ret.declined), RequestStatusType.DECLINED);
		return ret;
	}

	/**
	 * Raises a GUI request of the kind with the screen's current and before images, as the system user.
	 */
	public static RaiseGuiRequestResultDTO raise(GuiRequestKindType guiRequestKind, Long agreementNr, Long partyOid, Object current,
			Object before, RequestKindType... requestKinds) throws Exception {
		return SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> guiRequests().raiseGuiRequest(new ApplicationContext(),
				user(TestWorld.USER_UACF_ID), agreementNr, partyOid, guiRequestKind, requestKinds, current, before));
	}

	/**
	 * Authorises, as the branch manager, the requests of the GUI request that wait for authorisation.
	 */
	public static List<RequestResultDTO> authorise(RaiseGuiRequestResultDTO raised) throws Exception {
		return SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> guiRequests().authoriseRequestsForGuiRequest(new ApplicationContext(),
				user(TestWorld.MANAGER_UACF_ID), raised.getGuiRequestId(), waiting(raised)));
	}

	/**
	 * Declines, as the branch manager, the requests of the GUI request that wait for authorisation.
	 */
	public static List<RequestResultDTO> decline(RaiseGuiRequestResultDTO raised) throws Exception {
		return SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> guiRequests().declineRequestsForGuiRequest(new ApplicationContext(),
				user(TestWorld.MANAGER_UACF_ID), raised.getGuiRequestId(), waiting(raised)));
	}

	/**
	 * Raises a request of a kind that no GUI request carries, for the agreement, as the system user.
	 */
	public static RequestVO raise(RequestKindType requestKind, Long agreementNr, Object dto) throws Exception {
		IRequestDTO request = new IRequestDTO() {
			public Object getDtoObject() {
				return dto;
			}

			public Long getTargetAgreementNr() {
				return agreementNr;
			}

			public Long getTargetPartyOid() {
				return null;
			}

			public Long getTargetActualId() {
				return null;
			}
		};
		return SRSTestContainer.callAs(TestWorld.USER_UACF_ID,
				() -> requests().raiseRequest(new ApplicationContext(), requestKind, user(TestWorld.USER_UACF_ID), request));
	}

	/**
	 * Authorises, as the branch manager, a request raised without a GUI request.
	 */
	public static RequestVO authorise(RequestVO request) throws Exception {
		return SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> requests().authoriseRequest(new ApplicationContext(), kind(request),
				request.getObjectReference().getObjectOid(), user(TestWorld.MANAGER_UACF_ID)));
	}

	/**
	 * Declines, as the branch manager, a request raised without a GUI request.
	 */
	public static RequestVO decline(RequestVO request) throws Exception {
		return SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> requests().declineRequest(new ApplicationContext(), kind(request),
				request.getObjectReference().getObjectOid(), user(TestWorld.MANAGER_UACF_ID)));
	}

	/** The request as the core holds it. */
	public static RequestVO request(long requestOid) throws Exception {
		return requests().findRequestVO(requestOid);
	}

	/** The request of the kind that the GUI request raised. */
	public static RequestVO request(RaiseGuiRequestResultDTO raised, RequestKindType requestKind) throws Exception {
		for (RequestResultDTO result : raised.getRequestResults()) {
			if (result.getRequestKind() == requestKind) {
				return request(result.getRequestOid());
			}
		}
		throw new IllegalArgumentException("No request of kind " + requestKind);
	}

	/**
	 * The object the request of the kind was raised with: the current image that the GUI request
	 * stored for it.
	 */
	public static Object image(RaiseGuiRequestResultDTO raised, RequestKindType requestKind) throws Exception {
		GuiRequestEntity guiRequest = guiRequests().findGuiRequestEntity(raised.getGuiRequestId());
		for (GuiRequestRequestEntity request : guiRequest.getRequestList()) {
			if (request.getRequestKind() == requestKind.getRequestKind()) {
				return guiRequests().retrieveDTOFromGuiRequest(guiRequest, request, GuiRequestImageTypeEntity.CurrentImage);
			}
		}
		throw new IllegalArgumentException("No request of kind " + requestKind);
	}

	/** The number of broadcasts of the agreement scheduled so far. */
	public static long broadcasts(long agreementNr) throws Exception {
		return count("SELECT COUNT(*) FROM SRS.SCHEDULED_COMMUNICATION WHERE COMMUNICATIONREFERENCEID = ?", agreementNr);
	}

	/** The value of the agreement's property of the kind, as the core holds it now. */
	public static Object property(long agreementNr, PropertyKindType propertyKind) throws Exception {
		return SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getAgreementVOWithObjectOID(agreementNr)
				.getValueOfPropertyOfKind(propertyKind.getPropertyKind());
	}

	/** The number the query counts, run on the database with the parameters. */
	public static long count(String sql, Object... params) throws Exception {
		return ((Number) SRSTestContainer.value(sql, params)).longValue();
	}

	/** The session profile of the user, as the screens get it. */
	public static ISessionUserProfile user(String uacfId) throws Exception {
		return SRSTestContainer.bean("SecurityManagement", ISecurityManagement.class).getUserInSession(uacfId);
	}

	public static IGuiRequestManagement guiRequests() throws Exception {
		return SRSTestContainer.bean("GuiRequestController", IGuiRequestManagement.class);
	}

	public static IRequestManagement requests() throws Exception {
		return SRSTestContainer.bean("RequestManager", IRequestManagement.class);
	}

	private static void assertStatus(List<RequestResultDTO> results, RequestStatusType status) throws Exception {
		for (RequestResultDTO result : results) {
			assertEquals(status.getPsdDescription(), request(result.getRequestOid()).getCurrentStatus(), result.getRequestKind().name());
		}
	}

	private static List<Long> waiting(RaiseGuiRequestResultDTO raised) {
		List<Long> ret = new ArrayList<Long>();
		for (RequestResultDTO result : raised.getRequestResults()) {
			if (result.getRequestStatus() == RequestStatusType.REQUIRES_AUTHORISATION) {
				ret.add(result.getRequestOid());
			}
		}
		return ret;
	}

	private static RequestKindType kind(RequestVO request) {
		return RequestKindType.getRequestKindTypeForKind(request.getKind());
	}
}
