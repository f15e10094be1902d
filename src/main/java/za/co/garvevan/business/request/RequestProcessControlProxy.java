package za.co.garvevan.business.request;

import java.io.Serializable;
import java.sql.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.agreement.process.AgreementBPO;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.business.request.handlers.RequestHandlerClasses;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.process.metadata.ActionProfile;
import za.co.garvevan.common.process.metadata.ProcessMetadata;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.exceptions.SecurityException;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.gui.RequestValuesVO;

/**
 * The process control of requests whose handlers apply no rules of their own: raise, authorise and
 * decline on the core, with the number of authorisers of the request kind; and the metadata of the
 * rule processes that the handlers name.
 */
@Stateless
public class RequestProcessControlProxy implements IRequestProcessControlProxy {

	/** The actions of a rule process, as RequestManagement evaluates them. */
	public static final String RAISE_ACTION = "RequestAction";

	public static final String AUTHORISE_ACTION = "AuthoriseAction";

	@EJB
	AgreementBPOHome agreementBPOHome;

	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome;

	@EJB
	IRequestManagement requestManagement;

	/**
	 * Adds the user as an authoriser and executes the request once it has as many authorisers as
	 * its kind needs.
	 */
	@Override
	public RequestVO authoriseRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, RequestVO vo)
			throws SecurityException, RequestException {
		long requestOid = checkUser(sessionUserProfile, vo);
		int authorisers = 0;
		try {
			for (AgreementRoleVO role : vo.getRolesOfKind(RoleKindEnumeration._AUTHORISOR)) {
				if (role.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid()) {
					throw new RequestException(requestOid, "You may not authorise the same request twice.");
				}
				authorisers++;
			}
		} catch (KindNotFoundException e) {
			// no authorisers yet
		}
		ObjectReference authoriser = partyReference(sessionUserProfile.getPartyOid());
		try {
			RequestVO request = addRole(applicationContext, vo, RoleKindEnumeration._AUTHORISOR, authoriser);
			if (authorisers + 1 < requestManagement.getNumberOfAuthorisersForRequestKind(RequestKindType.getRequestKindTypeForKind(vo.getKind()))) {
				return request;
			}
			LogicContext logicContext = new LogicContext();
			logicContext.setAttribute("GuiRequest.Authorisor", authoriser);
			return (RequestVO) agreementBPOHome.create().executeRequest(applicationContext, request, logicContext);
		} catch (Exception e) {
			throw asRequestException(requestOid, "Could not authorise the request", e);
		}
	}

	/**
	 * Adds the user as the authoriser who declined the request and sets it, and the given request
	 * object, to declined.
	 */
	@Override
	public RequestVO declineRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, RequestVO vo)
			throws SecurityException, RequestException {
		long requestOid = checkUser(sessionUserProfile, vo);
		try {
			RequestVO request = addRole(applicationContext, vo, RoleKindEnumeration._AUTHORISOR, partyReference(sessionUserProfile.getPartyOid()));
			vo.setCurrentStatus(RequestStatusType.DECLINED.getPsdDescription());
			return changeStatus(applicationContext, request, RequestStatusType.DECLINED);
		} catch (Exception e) {
			throw asRequestException(requestOid, "Could not decline the request", e);
		}
	}

	/**
	 * Raises a request of the kind on the actual, with the given property values and the data for
	 * its logic, the user as requestor; executes it when its kind needs no authorisers, otherwise
	 * leaves it to be authorised.
	 */
	@Override
	public RequestVO raiseRequest(ApplicationContext applicationContext, UserSecurityProfile userSecurityProfile,
			RequestKindEnumeration requestKind, OnlyActualVO onlyActualVO, RequestValuesVO requestValuesVO, final Object data)
			throws SecurityException, RequestException {
		if (userSecurityProfile == null) {
			throw new SecurityException("No user is logged in");
		}
		try {
			AgreementManagerBPO manager = agreementManagerBPOHome.create();
			RequestVO request = manager.raiseEmptyRequestOfKind(applicationContext, requestKind.getValue());
			request.setTargetActual(onlyActualVO.getAgreementObjectReference());
			for (PropertyVO property : request.getProperties()) {
				Object value = requestValuesVO == null ? null : requestValuesVO.getProperty(property.getKind());
				if (value != null) {
					property.setValue(value);
				}
			}
			Date now = new Date(System.currentTimeMillis());
			request.setRequestDate(now);
			request.setRequestedDate(now);
			LogicContext logicContext = new LogicContext();
			if (data instanceof Serializable) {
				logicContext.setAttribute("GuiRequestDTO", (Serializable) data);
			}
			request = manager.raiseRequest(applicationContext, request, logicContext);
			request = addRole(applicationContext, request, RoleKindEnumeration._REQUESTOR, partyReference(userSecurityProfile.getPartyOid()));
			if (requestManagement.getNumberOfAuthorisersForRequestKind(RequestKindType.getRequestKindTypeForKind(requestKind.getValue())) == 0) {
				return (RequestVO) agreementBPOHome.create().executeRequest(applicationContext, request, logicContext);
			}
			return changeStatus(applicationContext, request, RequestStatusType.REQUIRES_AUTHORISATION);
		} catch (Exception e) {
			throw asRequestException(-1, "Could not raise a request of kind " + requestKind.getDescription(), e);
		}
	}

	/**
	 * The process is the rule process that request handlers name; its actions are those their
	 * rules apply to: raising (RequestAction) and authorising (AuthoriseAction).
	 * 
	 * @throws ServiceNotFoundException
	 *             when no request handler names the process
	 */
	@Override
	public ProcessMetadata getProcessMetadata(String processName) throws ServiceNotFoundException {
		ProcessMetadata metadata = null;
		for (RequestKindType requestKind : RequestKindType.values()) {
			Class<?> handlerClass = RequestHandlerClasses.forKind(requestKind);
			if (handlerClass == null || !IRequestRules.class.isAssignableFrom(handlerClass)) {
				continue;
			}
			IRequestRules rules;
			try {
				rules = (IRequestRules) handlerClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new ServiceNotFoundException("The request handler " + handlerClass.getName() + " can not be created", e);
			}
			if (processName.equals(rules.getProcessName())) {
				if (metadata == null) {
					metadata = new ProcessMetadata();
					metadata.setProcessName(processName);
				}
				if (rules.isApplyForRaise()) {
					addAction(metadata, RAISE_ACTION);
				}
				if (rules.isApplyForAuthorise()) {
					addAction(metadata, AUTHORISE_ACTION);
				}
			}
		}
		if (metadata == null) {
			throw new ServiceNotFoundException("No request handler names the process " + processName);
		}
		return metadata;
	}

	private static void addAction(ProcessMetadata metadata, String actionName) {
		ActionProfile action = new ActionProfile();
		action.setActionName(actionName);
		metadata.getActionProfileMap().put(actionName, action);
	}

	/**
	 * @return the oid of the request
	 * @throws SecurityException
	 *             when no user is given
	 */
	private static long checkUser(ISessionUserProfile sessionUserProfile, RequestVO vo) throws SecurityException {
		if (sessionUserProfile == null) {
			throw new SecurityException("No user is logged in");
		}
		return vo.getObjectReference().getObjectOid();
	}

	/** A person party as role player, as RequestManagement refers to the users of requests. */
	private static ObjectReference partyReference(long partyOid) {
		ObjectReference reference = new ObjectReference();
		reference.setObjectOid(partyOid);
		reference.setComponentOid(ComponentEnum.PARTY.getValue());
		reference.setTypeOid(SRSType.PERSON);
		return reference;
	}

	private RequestVO addRole(ApplicationContext applicationContext, RequestVO request, int roleKind, ObjectReference rolePlayer)
			throws Exception {
		AgreementBPO agreementBPO = agreementBPOHome.create();
		AgreementRoleVO role = agreementBPO.createEmptyRoleOfKind(applicationContext, roleKind, request.getAgreementObjectReference());
		role.setStartDate(new Date(System.currentTimeMillis()));
		role.setRolePlayerRef(rolePlayer);
		return (RequestVO) agreementBPO.addRoleOfKind(applicationContext, request, role);
	}

	private RequestVO changeStatus(ApplicationContext applicationContext, RequestVO request, RequestStatusType status) throws Exception {
		agreementBPOHome.create().changeStatus(applicationContext, request, status.getPsdDescription());
		request.setCurrentStatus(status.getPsdDescription());
		return request;
	}

	private static RequestException asRequestException(long requestOid, String message, Exception e) {
		if (e instanceof RequestException) {
			return (RequestException) e;
		}
		return new RequestException(requestOid, message + ": " + e.getMessage(), e);
	}
}
