package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Maps payroll tax detail maintenance to the default GUI handling, overriding nothing but the
 * request kind.
 */
public class MaintainPayrollTaxDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPayrollTaxDetails; }
}
