/*
 * Declares MaintainBusinessCardDetails requests as allowing a standalone party while not adding
 * one. The second override only restates the base default.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainBusinessCardDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.MaintainBusinessCardDetails;
    }

    @Override
    public boolean isAllowStandaloneParty()
    {
        return true;
    }

    @Override
    public boolean isAddingParty()
    {
        return false;
    }
}
