/*
 * Handles hierarchy node contact detail requests through the default GUI flow and accepts a
 * standalone party as the target.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainHierarchyNodeContactDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainHierarchyNodeContactDetails; }

  @Override
  public boolean isAllowStandaloneParty() { return true; }
}
