/*
 * Forwards post-request decline and execute calls to the behaviour registered for the request's
 * kind. That behaviour comes from a business proxy that is looked up once and cached in a field.
 * Each call maps the VO's kind to a RequestKindType, asks the proxy for a behaviour for that kind
 * and user, and does nothing when none is returned. Security failures and class-cast failures are
 * rethrown as RequestException.
 */
package za.co.garvevan.business.request.behaviour.post.agreement;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.request.IRequestBusinessProxy;
import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class PostBehaviourLogicFactoryDelegate<T> implements
		IPostRequestBehaviourLogic<T> {

	private IRequestBusinessProxy requestBusinessProxy;
	private static Logger logger = Logger
			.getLogger(PostBehaviourLogicFactoryDelegate.class);

	@Override
	public void decline(ApplicationContext applicationContext,
			T requestDTO,
			ISessionUserProfile sessionUser, RequestVO requestVO)
			throws RequestException {
		RequestKindType requestKind = RequestKindType
				.getRequestKindTypeForKind(requestVO.getKind());

		try {
			IPostRequestBehaviourLogic<T> behaviour = this.getRequestBusinessProxy().getPostRequestBehaviourLogic(
					requestKind, sessionUser);

			if (behaviour != null) {
				behaviour.decline(applicationContext, requestDTO, sessionUser,
						requestVO);
			}
		} catch (za.co.garvevan.security.exceptions.SecurityException e) {
			// A security failure while fetching or running the behaviour is reported as needing a
			// login, and the original exception is kept as the cause.
			throw new RequestException("Must be logged in to decline", e);
		} catch (ClassCastException e) {
			// A ClassCastException is treated as wrong behaviour configuration. Only its message
			// is logged, and the new RequestException carries no cause.
			logger.fatal("RNA Configuration is incorrect: " + e.getMessage());
			throw new RequestException(
					"Post decline RnA Configuration is incorrect");
		}
	}

	@Override
	public void execute(ApplicationContext applicationContext,
			T requestDTO,
			ISessionUserProfile sessionUser, RequestVO requestVO)
			throws RequestException {

		RequestKindType requestKind = RequestKindType
				.getRequestKindTypeForKind(requestVO.getKind());

		try {

			IPostRequestBehaviourLogic<T> behaviour = this
					.getRequestBusinessProxy().getPostRequestBehaviourLogic(
							requestKind, sessionUser);

			if (behaviour != null) {
				behaviour.execute(applicationContext, requestDTO, sessionUser,
						requestVO);
			}
		} catch (za.co.garvevan.security.exceptions.SecurityException e) {
			throw new RequestException("Must be logged in to authorise", e);
		} catch (ClassCastException e) {
			logger.fatal("RNA Configuration is incorrect: " + e.getMessage());
			throw new RequestException(
					"Post authorise RnA Configuration is incorrect");
		}
	}

	/**
	 * Looks the proxy up through the ServiceLocator on first use and reuses it afterwards. A
	 * NamingException becomes an unchecked CommunicationException, so it passes through the
	 * RequestException handling of execute and decline.
	 */
	public IRequestBusinessProxy getRequestBusinessProxy() {
		if (requestBusinessProxy == null) {
			try {
				requestBusinessProxy = (IRequestBusinessProxy) ServiceLocator
						.lookupService(IRequestBusinessProxy.class);
			} catch (NamingException e) {
				throw new CommunicationException(
						"Could not look up request business proxy", e);
			}
		}

		return requestBusinessProxy;
	}
}
