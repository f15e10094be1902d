package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles MI table data maintenance through the default GUI flow; it copies request properties,
 * reports that a party is added, and accepts a standalone party.
 */
public class MaintainMITableDataRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainMITableData;
  }

  @Override
  public boolean isCopyRequestProperties()
  {
    return true;
  }

  @Override
  public boolean isAddingParty()
  {
    return true;
  }

  @Override
  public boolean isAllowStandaloneParty()
  {
    return true;
  }
}
