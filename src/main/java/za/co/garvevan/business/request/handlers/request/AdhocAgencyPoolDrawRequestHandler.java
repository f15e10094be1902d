/*
 * Declares the AdhocAgencyPoolDraw request kind with an agency pool account DTO as its request
 * object. Its properties are copied, and its named process is applied when the request is raised
 * and when it is authorised.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class AdhocAgencyPoolDrawRequestHandler extends AbstractGuiComplexRequestHandler 
{

	
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.AdhocAgencyPoolDraw;
	}

	public boolean isCopyRequestProperties()
	{
		return true;
	}

    public String getProcessName()
    {
        return "AdhocAgencyPoolDraw";
    }

    public boolean isApplyForRaise()
    {
        return true;
    }

    public boolean isApplyForAuthorise()
    {
        return true;
    }

    /**
     * getDtoWithProperties is not overridden, so the DTO passed in is itself the property source.
     */
    public Class getRequestObjectClass()
    {
        return AgencyPoolAccountDetailDTO.class;
    }
}
