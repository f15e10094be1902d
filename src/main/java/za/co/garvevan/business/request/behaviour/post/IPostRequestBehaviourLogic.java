package za.co.garvevan.business.request.behaviour.post;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestException;

/**
 * <p>Behaviour to be called after the requests have been handled.</p>
 */
public interface IPostRequestBehaviourLogic<T> {

	/**
	 * <p>Executes the business behaviour after the request has been created and processed.</p>
	 *
	 * @param context          The application context.
	 * @param requestDTO  The generic request data object.
	 * @param sessionUser      The logged in user.
	 * @param requestVO        The request value object.
	 * @throws za.co.garvevan.exceptions.error.request.RequestException
	 *          If in the process of executing the method an error occurs.
	 */
	public void execute(ApplicationContext context, T requestDTO, ISessionUserProfile sessionUser, RequestVO requestVO)
			throws RequestException;

	/**
	 * <p>Executes the business behaviour after the request has been declined.</p>
	 *
	 * @param context          The application context.
	 * @param requestDTO  The request dto.
	 * @param sessionUser      The currently logged in user.
	 * @param requestVO        The request VO value object.
	 * @throws za.co.garvevan.exceptions.error.request.RequestException
	 *          If in the process of executing the method an error occurs.
	 */
	public void decline(ApplicationContext context, T requestDTO, ISessionUserProfile sessionUser,
						RequestVO requestVO) throws RequestException;
}
