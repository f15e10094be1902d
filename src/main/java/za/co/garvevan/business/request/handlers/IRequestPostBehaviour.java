package za.co.garvevan.business.request.handlers;

import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;

/**
 * Handlers that implement this interface is specifies service side handling and processing 
 * associated with the post execution of a request.
 * This logic can only be invoked for a active ILogicContext.
 */
public interface IRequestPostBehaviour {

	/**
	 * Builds the logic run after execution for the given user profile. It may only be invoked
	 * while an ILogicContext is active.
	 */
	public IPostRequestBehaviourLogic getPostBehaviourLogic(
			ISessionUserProfile authenticationDto) throws RequestConfigurationException, RequestException;
}
