/*
 * Handles MaintainCorpCommIndicator requests with copied properties and post-request behaviour
 * delegated through the parent's business proxy lookup.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainCorpCommIndicatorRequestHandler extends AbstractDelegatedRnARequestHandler
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.MaintainCorpCommIndicator;
    }

     public boolean isCopyRequestProperties()
        {
            return true;
        }
}
