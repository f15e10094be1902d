/*
 * Maps the party-with-approval maintenance kind to the default GUI handling and changes nothing
 * else.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainPartyWithApprovalRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainPartyWithApproval; }
}
