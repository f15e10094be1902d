/*
 * Handles hierarchy node detail requests through the default GUI flow; it accepts a standalone
 * party and reports that the request adds a party.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainHierarchyNodeDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainHierarchyNodeDetails;
  }

  @Override
  public boolean isAllowStandaloneParty() { return true; }

  @Override
  public boolean isAddingParty() { return true; }
}
