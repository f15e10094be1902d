/*
 * Local EJB contract that supplies the post-request behaviour logic for a request kind, given the
 * session user's profile, and may throw the platform's own SecurityException.
 */
package za.co.garvevan.business.request;

import javax.ejb.Local;

import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

@Local
public interface IRequestBusinessProxy {

	IPostRequestBehaviourLogic getPostRequestBehaviourLogic(RequestKindType requestKind, ISessionUserProfile sessionUserProfile) throws za.co.garvevan.security.exceptions.SecurityException;

}
