/*
 * Resolves the post-request behaviour logic for a handler's request kind and session user through
 * a request business proxy, so subclasses only have to name their kind. getPostBehaviourLogic
 * either returns non-null logic or throws: a security failure becomes RequestException and a null
 * answer becomes RequestConfigurationException. The proxy is found through the service locator on
 * first use and kept in an instance field for later calls.
 */
package za.co.garvevan.business.request.handlers.request;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.request.IRequestBusinessProxy;
import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.business.request.handlers.IRequestPostBehaviour;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;

/**
 * Use this class to have a request handler insert a new request which delegates the request behaviour.
 *
 * For example the activate / deactive logic.
 */
public abstract class AbstractDelegatedRnARequestHandler extends AbstractGuiDefaultRequestHandler implements
		IRequestPostBehaviour
{
	/**
	 * Null until the first getRequestBusinessProxy call, and still null after a failed lookup, so
	 * the next call tries the lookup again.
	 */
	private IRequestBusinessProxy requestBusinessProxy;
    private static Logger logger = Logger.getLogger(AbstractDelegatedRnARequestHandler.class);

    public IPostRequestBehaviourLogic getPostBehaviourLogic(ISessionUserProfile sessionUser) throws RequestConfigurationException, RequestException
	{
        IPostRequestBehaviourLogic postBehaviour;
        try
        {
            postBehaviour = getRequestBusinessProxy().getPostRequestBehaviourLogic(getRequestKindType(), sessionUser);
        }
        catch (za.co.garvevan.security.exceptions.SecurityException e)
        {
            // Logged with its stack trace here because the RequestException below carries only a
            // fixed message, not the cause.
            logger.fatal("Security Exception when trying to get post behaviour logic: " + e.getMessage(), e);
            throw new RequestException("Failed to get post behaviour logic");
        }

        // A null result means no logic is configured for this request kind.
        if (postBehaviour == null)
	    {
			throw new RequestConfigurationException("No post behaviour logic defined for request kind: " + getRequestKindType());
        }

	    return postBehaviour;

	}

	public IRequestBusinessProxy getRequestBusinessProxy()
	{
		if (requestBusinessProxy == null)
		{
			try
			{
				requestBusinessProxy =  (IRequestBusinessProxy) ServiceLocator.lookupService(IRequestBusinessProxy.class);
			}
			catch (NamingException e)
			{
				throw new CommunicationException("Could not look up request business proxy", e);
			}
		}

		return requestBusinessProxy;
	}

}
