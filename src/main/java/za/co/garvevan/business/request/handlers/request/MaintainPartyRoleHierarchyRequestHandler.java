package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles party role hierarchy maintenance through the default GUI flow; it accepts a standalone
 * party and states explicitly that the request adds no party.
 */
public class MaintainPartyRoleHierarchyRequestHandler extends AbstractGuiDefaultRequestHandler {
    @Override
    public RequestKindType getRequestKindType() {
        return RequestKindType.MaintainPartyRoleHierarchy;
    }

    @Override
    public boolean isAllowStandaloneParty() {
        return true;
    }

    @Override
    public boolean isAddingParty() {
        return false;
    }
}
