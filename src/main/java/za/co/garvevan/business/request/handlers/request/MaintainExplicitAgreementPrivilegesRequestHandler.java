/*
 * Declares MaintainExplicitAgreementPrivileges requests and keeps every base default, so
 * properties are not copied.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainExplicitAgreementPrivilegesRequestHandler extends AbstractGuiDefaultRequestHandler
{
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.MaintainExplicitAgreementPrivileges;
	}
}
