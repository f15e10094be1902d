/*
 * Declares MaintainAgreementSupervisors requests and switches request property copying on,
 * otherwise relying on the base class.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainAgreementSupervisorsRequestHandler extends AbstractGuiDefaultRequestHandler
{
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.MaintainAgreementSupervisors;
	}

    public boolean isCopyRequestProperties()
    {
        return true;
    }
}
