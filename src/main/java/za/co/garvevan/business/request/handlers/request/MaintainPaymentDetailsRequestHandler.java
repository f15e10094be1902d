package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles payment detail maintenance through the default GUI flow, overriding only the request
 * kind and property copying.
 */
public class MaintainPaymentDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPaymentDetails; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
