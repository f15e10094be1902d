/*
 * Answers whether a user may raise, authorise or decline a request of a given kind by scanning the
 * stored request actions. Otherwise it just holds the party key, the uacf id, the production
 * support flag, the agreement keys and the hierarchy nodes. The three permission methods all call
 * isAllowed, each passing the matching flag getter of AllowableRequestActionDTO, so all three
 * apply the same kind, replacement and date checks. SystemUserProfile extends this class and
 * overrides those three methods to return true.
 */
package za.co.garvevan.dto.userprofiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * A user as security management builds it: the party, the uacf id, the request actions of the
 * party's profile, whether the user is production support and the agreements and hierarchy nodes
 * the user reaches.
 */
public class SessionUserProfile implements ISessionUserProfile {

	private static final long serialVersionUID = 1L;

	private long partyOid;
	private String uacfId;
	/**
	 * The list fields start empty rather than null, so isAllowed and the getters work on a fresh
	 * object; setters must not be given null, or isAllowed throws NullPointerException.
	 */
	private List<AllowableRequestActionDTO> requestActions = new ArrayList<AllowableRequestActionDTO>();
	private boolean userProductionSupport;
	private List<Long> servicedOrManagedAgreementList = new ArrayList<Long>();
	private Collection<SessionUserHierarchyNodeDTO> hierarchicalNodeAccessList = new ArrayList<SessionUserHierarchyNodeDTO>();

	@Override
	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	@Override
	public String getUacfId() {
		return uacfId;
	}

	public void setUacfId(String uacfId) {
		this.uacfId = uacfId;
	}

	public List<AllowableRequestActionDTO> getRequestActions() {
		return requestActions;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list change the answers of
	 * isAllowed.
	 */
	public void setRequestActions(List<AllowableRequestActionDTO> requestActions) {
		this.requestActions = requestActions;
	}

	@Override
	public boolean isAllowRaise(RequestKindType requestKind) {
		return isAllowed(requestKind, AllowableRequestActionDTO::isAllowRaise);
	}

	@Override
	public boolean isAllowAuthorise(RequestKindType requestKind) {
		return isAllowed(requestKind, AllowableRequestActionDTO::isAllowAuthorise);
	}

	@Override
	public boolean isAllowDecline(RequestKindType requestKind) {
		return isAllowed(requestKind, AllowableRequestActionDTO::isAllowDecline);
	}

	/**
	 * True when a current request action of the kind (effective today and not replaced) allows the
	 * action.
	 */
	private boolean isAllowed(RequestKindType requestKind, Predicate<AllowableRequestActionDTO> action) {
		// Read once per call, so every action is judged against the same instant; an empty action
		// list makes the method return false.
		Date today = new Date();
		for (AllowableRequestActionDTO requestAction : requestActions) {
			// An action counts only if all of these hold: its kind equals the given kind (compared
			// with ==), the passed flag is true, it has no replacement time, and now lies inside
			// its effective dates with both ends included and a null end left open. requestKind
			// must not be null. The check uses the time of day: an effectiveTo set to midnight at
			// the start of today is already before an afternoon call, so that action does not
			// count.
			if (requestAction.getRequestKind() == requestKind.getRequestKind() && action.test(requestAction)
					&& requestAction.getReplacementTime() == null
					&& (requestAction.getEffectiveFrom() == null || !requestAction.getEffectiveFrom().after(today))
					&& (requestAction.getEffectiveTo() == null || !requestAction.getEffectiveTo().before(today))) {
				// Returns at the first match; the order of the list does not change the result.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isUserProductionSupport() {
		return userProductionSupport;
	}

	public void setUserProductionSupport(boolean userProductionSupport) {
		this.userProductionSupport = userProductionSupport;
	}

	@Override
	public List<Long> getServicedOrManagedAgreementList() {
		return servicedOrManagedAgreementList;
	}

	/**
	 * Stored by reference; the getter returns this same list.
	 */
	public void setServicedOrManagedAgreementList(List<Long> servicedOrManagedAgreementList) {
		this.servicedOrManagedAgreementList = servicedOrManagedAgreementList;
	}

	@Override
	public Collection<SessionUserHierarchyNodeDTO> getHierarchicalNodeAccessList() {
		return hierarchicalNodeAccessList;
	}

	/**
	 * Stored by reference like the other collections; null must not be passed if callers iterate
	 * the result.
	 */
	public void setHierarchicalNodeAccessList(Collection<SessionUserHierarchyNodeDTO> hierarchicalNodeAccessList) {
		this.hierarchicalNodeAccessList = hierarchicalNodeAccessList;
	}
}
