package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles pays-to maintenance through the delegated RnA handler, which here also copies the
 * request properties.
 */
public class MaintainPaysToRequestHandler extends AbstractDelegatedRnARequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPaysTo; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
