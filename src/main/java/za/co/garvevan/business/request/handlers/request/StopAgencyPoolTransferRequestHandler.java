/*
 * Handler for the StopAgencyPoolTransfer request kind on the GUI default base. It supplies
 * StopAgencyPoolTransfer as its process name and copies request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class StopAgencyPoolTransferRequestHandler extends AbstractGuiDefaultRequestHandler {

	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.StopAgencyPoolTransfer;
	}

	public String getProcessName() {
		return "StopAgencyPoolTransfer";
	}

	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}
}
