package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles linked assistant maintenance through the default GUI flow, accepting a standalone party
 * and stating that the request adds no party.
 */
public class MaintainLinkedAssistantsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainLinkedAssistants; }

  @Override
  public boolean isAllowStandaloneParty() { return true; }

  @Override
  public boolean isAddingParty() { return false; }
}
