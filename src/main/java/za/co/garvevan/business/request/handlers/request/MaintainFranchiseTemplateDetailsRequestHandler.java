/*
 * Handles franchise template detail maintenance through the default GUI flow, copying request
 * properties and reporting that the request adds a party.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainFranchiseTemplateDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainFranchiseTemplateDetails;
  }

  @Override
  public boolean isCopyRequestProperties()
  {
    return true;
  }

  @Override
  public boolean isAddingParty() { return true; }
}
