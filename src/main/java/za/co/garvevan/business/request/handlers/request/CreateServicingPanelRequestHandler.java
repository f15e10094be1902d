/*
 * Declares the CreateServicingPanel request kind and otherwise keeps the base defaults.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class CreateServicingPanelRequestHandler extends AbstractGuiDefaultRequestHandler
{
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.CreateServicingPanel;
	}
}
