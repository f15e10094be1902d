package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Handles maximum upfront commission percent requests through the delegated RnA handler,
 * overriding only the request kind and property copying.
 */
public class MaintainMaxUpfrontCommPercentRequestHandler
    extends AbstractDelegatedRnARequestHandler {
    @Override
    public RequestKindType getRequestKindType() {
        return RequestKindType.MaintainMaxUpfrontCommPercent;
    }

    @Override
    public boolean isCopyRequestProperties() {
        return true;
    }
}
