/*
 * Handler for the TerminateHierarchyNode request kind on the GUI default base. It allows a
 * standalone party and does not copy request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class TerminateHierarchyNodeRequestHandler extends AbstractGuiDefaultRequestHandler {

	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.TerminateHierarchyNode;
	}

	@Override
	public boolean isCopyRequestProperties() {
		return false;
	}

	@Override
	public boolean isAllowStandaloneParty() {
		return true;
	}

}
