/*
 * Configures DistributePolicyEarning requests with copied properties, the rule engine switched on,
 * and a DistributePolicyEarningDTO as the request object. Its named process is applied when the
 * request is raised and when it is authorised. The Amount property is the only value passed to the
 * rules, and the rule context is not tied to the top-level agreement.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class DistributePolicyEarningRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules,
        IRequestObjectMapping
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.DistributePolicyEarning;
    }

    public boolean isCopyRequestProperties()
    {
        return true;
    }

    /**
     * Restates the base default.
     */
    @Override
    public boolean isAddingParty()
    {
        return false;
    }

    public boolean isApplyRuleEngine()
    {
        return true;
    }

    /**
     * Overrides the base default of true, leaving any logic context to the business service.
     */
    @Override
    public boolean isRequiresLogicContext()
    {
        return false;
    }

    @Override
    public String getProcessName() {       return "DistributePolicyEarning";    }

    @Override
    public boolean isApplyForRaise()    {   return true;    }

    public boolean isApplyForAuthorise() { return true; }

    @Override
    public Class getRequestObjectClass()
    {
        return DistributePolicyEarningDTO.class;
    }

    public PropertyKindType[] getRuleValuePropertyKinds()
    {
        // One-element array, because Amount is the only property whose value feeds the rules.
        PropertyKindType[] pts = new PropertyKindType[1];
        pts[0] = PropertyKindType.Amount;
        return pts;
    }

    /**
     * Whether the rule context is based on the top level agreement.
     *
     * @return
     */
    @Override
    public boolean isRuleContextTopLevelAgreement()
    {
        return false;
    }
}
