package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handler for MaintainPartyDetails requests. It allows a standalone party and adds a party.
 */
public class MaintainPartyDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainPartyDetails;
  }

  @Override
  public boolean isAllowStandaloneParty() { return true; }

  @Override
  public boolean isAddingParty() { return true; }
}
