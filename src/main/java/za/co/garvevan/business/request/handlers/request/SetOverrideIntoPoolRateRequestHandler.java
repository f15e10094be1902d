/*
 * Handler for the SetOverrideIntoPoolRate request kind on the GUI default base. It supplies
 * SetOverrideIntoPoolRate as its process name and copies request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class SetOverrideIntoPoolRateRequestHandler extends AbstractGuiDefaultRequestHandler {
	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.SetOverrideIntoPoolRate;
	}

	public String getProcessName() {
		return "SetOverrideIntoPoolRate";
	}

	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}

}
