/*
 * Configures manual settlement requests as GUI requests that also carry rules and an object
 * mapping. The rule engine runs under the process name ManualSettle on both raise and authorise,
 * without a logic context and with the top-level agreement as rule context. The request object
 * maps to SettleRequestDTO.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.SettleRequestDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ManualSettleRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules, IRequestObjectMapping
{
    @Override
    public RequestKindType getRequestKindType() { return RequestKindType.ManualSettle; }

    @Override
    public boolean isCopyRequestProperties() { return true; }

    @Override
    public boolean isAddingParty() { return false; }

    public boolean isApplyRuleEngine() { return true; }

    @Override
    public boolean isRequiresLogicContext() { return false; }

    @Override
    public String getProcessName() { return "ManualSettle"; }

    @Override
    public boolean isApplyForRaise() { return true; }

    @Override
    public boolean isApplyForAuthorise() { return true; }

    @Override
    public Class getRequestObjectClass() { return SettleRequestDTO.class; }

    /**
     * No property supplies a rule value, and a fresh empty array is returned on each call.
     */
    @Override
    public PropertyKindType[] getRuleValuePropertyKinds() { return new PropertyKindType[] {}; }

    @Override
    public boolean isRuleContextTopLevelAgreement() { return true; }
}
