/*
 * Declares MaintainAgreementServicingRelationships requests, changing only the base default for
 * copying request properties to true.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainAgreementServicingRelationshipsRequestHandler extends AbstractGuiDefaultRequestHandler
{
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.MaintainAgreementServicingRelationships;
	}

    public boolean isCopyRequestProperties()
    {
        return true;
    }

}
