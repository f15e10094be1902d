/*
 * Handler for the TerminateIntermediaryAgreement request kind that extends
 * AbstractDelegatedRnARequestHandler and copies request properties.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class TerminateIntermediaryAgreementRequestHandler extends AbstractDelegatedRnARequestHandler {

	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.TerminateIntermediaryAgreement;
	}

	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}
}
