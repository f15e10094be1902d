package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles pool account maintenance through the delegated RnA handler, overriding only the request
 * kind and property copying.
 */
public class MaintainPoolAccountRequestHandler
        extends AbstractDelegatedRnARequestHandler  {
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainPoolAccount;
  }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
