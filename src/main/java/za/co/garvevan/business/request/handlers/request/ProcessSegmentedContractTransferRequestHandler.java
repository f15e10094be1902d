/*
 * Handler for the ProcessSegmentedContractTransfer request kind. It builds on the GUI default base
 * and answers true for allowing a standalone party and for copying request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ProcessSegmentedContractTransferRequestHandler extends AbstractGuiDefaultRequestHandler {
	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.ProcessSegmentedContractTransfer;
	}
	@Override
	public boolean isAllowStandaloneParty() {
		return true;
	}
	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}
}
