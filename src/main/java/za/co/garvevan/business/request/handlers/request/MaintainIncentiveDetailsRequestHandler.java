/*
 * Handles incentive detail maintenance requests through the default GUI flow and asks for the
 * request properties to be copied.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainIncentiveDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainIncentiveDetails; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
