package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles book level transfer processing through the default GUI flow, accepting a standalone
 * party and asking for request properties to be copied.
 */
public class ProcessBookLevelTransferRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.ProcessBookLevelTransfer; }

  @Override
  public boolean isAllowStandaloneParty() { return true; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
