/*
 * Handler for the ReactivateHierarchyNode request kind on the GUI default base. It allows a
 * standalone party and does not copy request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ReactivateHierarchyNodeRequestHandler extends AbstractGuiDefaultRequestHandler {

	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.ReactivateHierarchyNode;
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
