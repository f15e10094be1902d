package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Maps provident fund beneficiary maintenance to the default GUI handling; only the request kind
 * is overridden.
 */
public class MaintainProvidentFundBeneficiariesRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainProvidentFundBeneficiaries;
  }
}
