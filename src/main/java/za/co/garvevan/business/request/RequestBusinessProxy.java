/*
 * Each call builds a new broadcast step, handing it the three injected agreement services so it
 * needs no lookups of its own. A null result means the request kind has no post-request step, and
 * callers must allow for it.
 */
package za.co.garvevan.business.request;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.business.request.behaviour.post.agreement.AgreementBroadcastBehaviourLogic;
import za.co.garvevan.business.request.handlers.RequestHandlerClasses;
import za.co.garvevan.business.request.handlers.request.AbstractDelegatedRnARequestHandler;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Gives the post-request behaviour of the request kinds whose handlers delegate it
 * (AbstractDelegatedRnARequestHandler): these requests change an agreement, which is then broadcast
 * again, added for an activation, terminated for a termination, updated otherwise. Other kinds have
 * no post-request behaviour.
 */
@Stateless
public class RequestBusinessProxy implements IRequestBusinessProxy {

	/**
	 * These three services are not called here; they are only passed on to each
	 * AgreementBroadcastBehaviourLogic created below.
	 */
	@EJB
	IAgreementIntegrationController agreementIntegrationController;

	@EJB
	IAgreementManagement agreementManagement;

	@EJB
	IAgreementCodesManagement agreementCodesManagement;

	/**
	 * @throws za.co.garvevan.security.exceptions.SecurityException
	 *             when no user is given
	 */
	@Override
	public IPostRequestBehaviourLogic getPostRequestBehaviourLogic(RequestKindType requestKind, ISessionUserProfile sessionUserProfile)
			throws za.co.garvevan.security.exceptions.SecurityException {
		// The user is checked before the kind, so a missing user fails even for kinds that would
		// get no behaviour.
		if (sessionUserProfile == null) {
			throw new za.co.garvevan.security.exceptions.SecurityException("No user is logged in");
		}
		Class<?> handlerClass = RequestHandlerClasses.forKind(requestKind);
		// A kind with no registered handler class gives null, the same as a handler that does not
		// delegate.
		if (handlerClass == null || !AbstractDelegatedRnARequestHandler.class.isAssignableFrom(handlerClass)) {
			return null;
		}
		// For example, ActivateAgreement gives ADD, TerminateIntermediaryAgreement gives
		// TERMINATE, and any other delegated kind, such as MaintainAgreementCodes, gives UPDATE.
		AgreementManagement.Broadcast_Action action = requestKind == RequestKindType.ActivateAgreement ? AgreementManagement.Broadcast_Action.ADD
				: requestKind == RequestKindType.TerminateIntermediaryAgreement ? AgreementManagement.Broadcast_Action.TERMINATE
						: AgreementManagement.Broadcast_Action.UPDATE;
		// Only activation and code maintenance refresh the agreement codes before the broadcast. A
		// termination, for example, broadcasts TERMINATE and leaves the codes untouched.
		boolean updateCodes = requestKind == RequestKindType.ActivateAgreement || requestKind == RequestKindType.MaintainAgreementCodes;
		return new AgreementBroadcastBehaviourLogic(action, updateCodes, agreementIntegrationController, agreementManagement,
				agreementCodesManagement);
	}
}
