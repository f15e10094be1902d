/*
 * Binds the fixed earning details request kind to the default GUI handling, with the request
 * properties copied.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainFixedEarningDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainFixedEarningDetails; }

  @Override
  public boolean isCopyRequestProperties() { return true; }
}
