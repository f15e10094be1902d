package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Maps the with-approval payment scheduler detail kind to delegated RnA handling; every other
 * behaviour is inherited.
 */
public class MaintainPaymentSchedulerDetailsWithApprovalRequestHandler extends AbstractDelegatedRnARequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainPaymentSchedulerDetailsWithApproval;
  }
}
