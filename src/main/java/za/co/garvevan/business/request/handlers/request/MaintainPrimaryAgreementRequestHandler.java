package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Maps primary agreement maintenance to the default GUI handling, overriding nothing but the
 * request kind.
 */
public class MaintainPrimaryAgreementRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPrimaryAgreement; }
}
