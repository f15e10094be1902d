/*
 * Declares the CloseAgencyPool request kind with copied properties and an agency pool account DTO
 * as its request object. Its named process is applied when the request is raised and when it is
 * authorised.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class CloseAgencyPoolRequestHandler extends AbstractGuiDefaultRequestHandler {
	
	public RequestKindType getRequestKindType(){		return RequestKindType.CloseAgencyPool;	}
	public String getProcessName()                 { return "CloseAgencyPool";  }
	public boolean isCopyRequestProperties()	{		return true;	}
    public boolean isApplyForRaise()	{		return true;	}
	public boolean isApplyForAuthorise()	{		return true;	}

	public Class getRequestObjectClass() { return AgencyPoolAccountDetailDTO.class; }
	
}
