/*
 * One object serves one request kind, and its settings are fixed when it is built. On execute, it
 * takes the agreement number from the request's target actual. If code updates are switched on, it
 * reloads the agreement and writes its codes. It then schedules the broadcast under the user's
 * party oid. Codes are written before the broadcast, so a failed code update throws and no
 * broadcast is scheduled. On decline, it only logs.
 */
package za.co.garvevan.business.request.behaviour.post.agreement;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.broadcast.IAgreementIntegrationController;
import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.exceptions.error.request.RequestException;

/**
 * After a request on an agreement is executed, the agreement is broadcast again with the action of
 * the request, and, where the request may have changed them, its codes are put on the agreement-code
 * lookup. A declined request leaves the agreement as it was.
 */
public class AgreementBroadcastBehaviourLogic implements IPostRequestBehaviourLogic<Object> {

	private static final Logger logger = Logger.getLogger(AgreementBroadcastBehaviourLogic.class);

	/**
	 * Everything is final and set once in the constructor. This lets the same configured object
	 * serve both execute and decline without changing.
	 */
	private final AgreementManagement.Broadcast_Action broadcastAction;
	private final boolean updateAgreementCodes;
	private final IAgreementIntegrationController agreementIntegrationController;
	private final IAgreementManagement agreementManagement;
	private final IAgreementCodesManagement agreementCodesManagement;

	public AgreementBroadcastBehaviourLogic(AgreementManagement.Broadcast_Action broadcastAction, boolean updateAgreementCodes,
			IAgreementIntegrationController agreementIntegrationController, IAgreementManagement agreementManagement,
			IAgreementCodesManagement agreementCodesManagement) {
		this.broadcastAction = broadcastAction;
		this.updateAgreementCodes = updateAgreementCodes;
		this.agreementIntegrationController = agreementIntegrationController;
		this.agreementManagement = agreementManagement;
		this.agreementCodesManagement = agreementCodesManagement;
	}

	@Override
	public void execute(ApplicationContext context, Object requestDTO, ISessionUserProfile sessionUser, RequestVO requestVO)
			throws RequestException {
		// The request must have a target actual; its object oid is the agreement number for both
		// the code update and the broadcast.
		long agreementNumber = requestVO.getTargetActual().getObjectOid();
		if (updateAgreementCodes) {
			try {
				// The agreement is loaded afresh by its oid, and its codes are written from that
				// loaded copy.
				agreementCodesManagement.updateAgreementCodes(agreementManagement.getAgreementVOWithObjectOID(agreementNumber));
			} catch (DataNotFoundException | DataUpdateException e) {
				// The failure is reported against the request's own oid rather than the
				// agreement's, with the cause kept.
				throw new RequestException(requestVO.getObjectReference().getObjectOid(), "Could not update the codes of agreement "
						+ agreementNumber, e);
			}
		}
		// The session user must be given, because the broadcast is scheduled under their party
		// oid.
		agreementIntegrationController.scheduleAgreementBroadcast(agreementNumber, sessionUser.getPartyOid(), broadcastAction);
	}

	@Override
	public void decline(ApplicationContext context, Object requestDTO, ISessionUserProfile sessionUser, RequestVO requestVO) {
		// Nothing is changed or scheduled here, so a declined request triggers no broadcast.
		logger.info("Request " + requestVO.getObjectReference().getObjectOid() + " declined, agreement "
				+ requestVO.getTargetActual().getObjectOid() + " is not broadcast");
	}
}
