/*
 * Maps secure contact detail maintenance to the default GUI handling, overriding only the request
 * kind it answers for.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handler for Securing Contact Details
 * <p/>
 */
public class MaintainSecureContactDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainSecureContactDetails; }
}
