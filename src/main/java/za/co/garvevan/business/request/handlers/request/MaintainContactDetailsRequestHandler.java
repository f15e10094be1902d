/*
 * Declares MaintainContactDetails requests and permits a standalone party, overriding the base
 * default of false.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainContactDetailsRequestHandler extends AbstractGuiDefaultRequestHandler {
	public RequestKindType getRequestKindType() {
		return RequestKindType.MaintainContactDetails;
	}

    @Override
    public boolean isAllowStandaloneParty()
    {
        return true;
    }

}
