/*
 * Declares MaintainAdvancedPractice requests as allowing a standalone party and as adding a party,
 * both overriding the base default of false.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainAdvancedPracticeRequestHandler extends AbstractGuiDefaultRequestHandler
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.MaintainAdvancedPractice;
    }

    @Override
    public boolean isAllowStandaloneParty()
    {
        return true;
    }

    @Override
    public boolean isAddingParty()
    {
        return true;
    }

}
