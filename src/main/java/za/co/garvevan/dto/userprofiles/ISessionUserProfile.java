package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * The user a request or screen works for: the party, the uacf id and what the user may do.
 */
public interface ISessionUserProfile extends Serializable {

	long getPartyOid();

	String getUacfId();

	boolean isAllowRaise(RequestKindType requestKind);

	boolean isAllowAuthorise(RequestKindType requestKind);

	boolean isAllowDecline(RequestKindType requestKind);

	/**
	 * True for production support users, whom no time restriction applies to.
	 */
	boolean isUserProductionSupport();

	/**
	 * The agreements the user services or manages.
	 */
	List<Long> getServicedOrManagedAgreementList();

	/**
	 * The hierarchy nodes the user has access to.
	 */
	Collection<SessionUserHierarchyNodeDTO> getHierarchicalNodeAccessList();
}
