/*
 * Maps single-region servicing relationship maintenance to the default GUI handling, overriding
 * nothing but the request kind.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainSingleRegionServicingRelationshipsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.MaintainSingleRegionServicingRelationships; }
}
