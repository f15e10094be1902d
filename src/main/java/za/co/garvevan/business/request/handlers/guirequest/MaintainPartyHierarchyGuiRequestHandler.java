/*
 * Describes the GUI request that maintains party role hierarchy links: linked assistants,
 * partnerships, other system access and the role hierarchy itself. Both images are stored. The
 * constructor builds the allowable set and the required set. isAllowableRequestKinds requires
 * every kind to be among the four allowable ones. hasRequiredRequestKinds is satisfied by any one
 * of those four, while the required list names only three of them.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainPartyHierarchyGuiRequestHandler implements IGuiRequestHandler {

    private Set<RequestKindType> allowableRequestKindSet;
    /**
     * Unmodifiable and built lazily; holds linked assistants, partnerships and role hierarchy, in
     * that order.
     */
    private Set<RequestKindType> requiredRequestKindSet;

    public MaintainPartyHierarchyGuiRequestHandler() {
        getOrderedListOfAllowableRequestKinds();
        getRequiredRequestKinds();
    }

    @Override
    public boolean isStoreCurrentImage() {
        return true;
    }

    @Override
    public boolean isStoreBeforeImage() {
        return true;
    }

    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        if (allowableRequestKindSet == null) {
            Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
            // LinkedHashSet keeps the four kinds in the order they are listed in
            // initialiseAllowableRequestKinds.
            for (RequestKindType type : initialiseAllowableRequestKinds()) {
                tmpSet.add(type);
            }
            allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
        }
        return allowableRequestKindSet;
    }
    
    /**
	 * Method to retrieve the required request kinds for this request.
	 */
	public Set<RequestKindType> getRequiredRequestKinds() {
		if (requiredRequestKindSet == null) {
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			for (RequestKindType type : initialiseRequiredRequestKinds()) {
				tmpSet.add(type);
			}
			requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return requiredRequestKindSet;
	}

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.MaintainPartyRoleHierarchy;
    }

    public RequestKindType[] initialiseAllowableRequestKinds() {
        return new RequestKindType[]{
                RequestKindType.MaintainLinkedAssistants,
                RequestKindType.MaintainPartnerships,
                RequestKindType.MaintainOtherSystemAccess,
                RequestKindType.MaintainPartyRoleHierarchy
        };
    }
    
    /**
	 * Initialise the mandatory request types.
	 */
	public RequestKindType[] initialiseRequiredRequestKinds() {
		// MaintainOtherSystemAccess is allowable but not listed as mandatory here.
		return new RequestKindType[] { 
				RequestKindType.MaintainLinkedAssistants, 
				RequestKindType.MaintainPartnerships,
				RequestKindType.MaintainPartyRoleHierarchy };
	}

    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null || requestKinds.length == 0) {
            return false;
        } else {
            for (RequestKindType type : requestKinds) {
                // Each check returns as soon as one element matches, so one qualifying kind
                // anywhere is enough. For example, [MaintainOtherSystemAccess] returns true, as
                // does any of the three kinds in initialiseRequiredRequestKinds.
                if (type == RequestKindType.MaintainLinkedAssistants) {
                    return true;
                }
                if (type == RequestKindType.MaintainPartnerships) {
                    return true;
                }
                if (type == RequestKindType.MaintainOtherSystemAccess) {
                    return true;
                }
                if (type == RequestKindType.MaintainPartyRoleHierarchy) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        // requestKinds must not be null. An empty array returns true, and the first kind outside
        // the four returns false.
        for (RequestKindType type : requestKinds) {
            if (!allowableRequestKindSet.contains(type)) {
                return false;
            }
        }
        return true;
    }

}
