package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles provident fund option maintenance through the default GUI flow and asks for the request
 * properties to be copied.
 */
public class MaintainProvidentFundOptionsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainProvidentFundOptions; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
