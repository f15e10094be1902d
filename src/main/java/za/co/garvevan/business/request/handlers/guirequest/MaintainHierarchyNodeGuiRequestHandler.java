/*
 * Describes what a hierarchy-node maintenance GUI request may contain: five request kinds,
 * covering details, contact details, termination, reactivation and MI details. Both images are
 * stored. The constructor fills the allowable set eagerly, and isAllowableRequestKinds relies on
 * it. hasRequiredRequestKinds accepts any of the same five kinds, so here "required" means "at
 * least one of the allowable kinds".
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainHierarchyNodeGuiRequestHandler implements IGuiRequestHandler {

    /**
     * Set once by the first getter call, which the constructor makes, and unmodifiable afterwards.
     */
    private Set<RequestKindType> allowableRequestKindSet;

    public MaintainHierarchyNodeGuiRequestHandler() {
        getOrderedListOfAllowableRequestKinds();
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
            // LinkedHashSet keeps the declaration order of initialiseAllowableRequestKinds, so the
            // getter returns the five kinds in that sequence; a repeated entry would collapse to
            // one.
            Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
            for (RequestKindType type : initialiseAllowableRequestKinds()) {
                tmpSet.add(type);
            }
            allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
        }
        return allowableRequestKindSet;
    }

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.MaintainHierarchyNode;
    }

    public RequestKindType[] initialiseAllowableRequestKinds() {
        return new RequestKindType[]{
                RequestKindType.MaintainHierarchyNodeDetails,
                RequestKindType.MaintainHierarchyNodeContactDetails,
                RequestKindType.TerminateHierarchyNode,
                RequestKindType.ReactivateHierarchyNode,
                RequestKindType.MaintainHierarchyNodeMIDetails
        };
    }

    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null || requestKinds.length == 0) {
            return false;
        } else {
            for (RequestKindType type : requestKinds) {
                // Any one of the five kinds satisfies the check. For example, an array holding
                // only TerminateHierarchyNode returns true. A kind added to
                // initialiseAllowableRequestKinds counts here only if it is also added to this
                // condition.
                if (type == RequestKindType.MaintainHierarchyNodeDetails ||
                	type == RequestKindType.MaintainHierarchyNodeContactDetails ||
                	type == RequestKindType.TerminateHierarchyNode ||
                    type == RequestKindType.ReactivateHierarchyNode ||
                    type == RequestKindType.MaintainHierarchyNodeMIDetails)
                	{
                    	
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        // requestKinds must not be null. The loop stops at the first kind not in the set, so
        // [MaintainHierarchyNodeDetails, anything else] returns false.
        for (RequestKindType type : requestKinds) {
            if (!allowableRequestKindSet.contains(type)) {
                return false;
            }
        }
        return true;
    }
}
