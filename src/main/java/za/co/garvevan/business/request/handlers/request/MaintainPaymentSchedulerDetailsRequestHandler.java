package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Maps payment scheduler detail requests to the delegated RnA handling without changing any other
 * inherited behaviour.
 */
public class MaintainPaymentSchedulerDetailsRequestHandler extends AbstractDelegatedRnARequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPaymentSchedulerDetails; }
}
