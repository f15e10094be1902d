/*
 * Declares that a franchise-template GUI request may carry only the
 * MaintainFranchiseTemplateDetails request kind, and that both the before image and the current
 * image are stored. The constructor builds the cached allowable set straight away. This matters
 * because isAllowableRequestKinds reads the field directly rather than through the getter.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainFranchiseTemplateGuiRequestHandler implements IGuiRequestHandler {

    /**
     * Built once from initialiseAllowableRequestKinds and wrapped unmodifiable, so callers of the
     * getter cannot add or remove kinds.
     */
    private Set<RequestKindType> allowableRequestKindSet;


    public MaintainFranchiseTemplateGuiRequestHandler(){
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
        return GuiRequestKindType.MaintainFranchiseTemplate;
    }

    public RequestKindType[] initialiseAllowableRequestKinds() {
        return new RequestKindType[]{
                RequestKindType.MaintainFranchiseTemplateDetails
        };
    }

    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        // Null or empty input cannot contain the required kind, so it is rejected before the loop.
        if(requestKinds == null || requestKinds.length == 0){
            return false;
        }else {
            for(RequestKindType type: requestKinds){
                // A single match anywhere in the array is enough; other kinds alongside it do not
                // affect the result.
                if(type == RequestKindType.MaintainFranchiseTemplateDetails){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        // requestKinds must not be null. An empty array returns true, because no element fails the
        // lookup.
        for(RequestKindType type: requestKinds){
            if(!allowableRequestKindSet.contains(type)){
                return false;
            }
        }
        return true;
    }
}
