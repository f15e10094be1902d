/*
 * Declares external payment processing with the rule and object-mapping interfaces but switches
 * the rules off: the rule engine flag and both the raise and authorise flags are false. The
 * request object maps to ExternalPaymentRequestDTO, no logic context is needed, and the handler
 * reports that no GUI request is required.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.ExternalPaymentRequestDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ProcessExternalPaymentsRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules, IRequestObjectMapping
{
    @Override
    public RequestKindType getRequestKindType() { return RequestKindType.ProcessExternalPayments; }

    @Override
    public boolean isCopyRequestProperties() { return true; }

    @Override
    public boolean isAddingParty() { return false; }

    public boolean isApplyRuleEngine() { return false; }

    @Override
    public boolean isRequiresLogicContext() { return false; }

    @Override
    public String getProcessName() { return "ProcessExternalPayments"; }

    @Override
    public boolean isApplyForRaise() { return false; }

    @Override
    public boolean isApplyForAuthorise() { return false; }

    @Override
    public Class getRequestObjectClass() { return ExternalPaymentRequestDTO.class; }

    @Override
    public boolean isRequiresGuiRequest() { return false; }

    /**
     * The process name and the top-level agreement context are still supplied, and the rule values
     * come from an empty array built on each call.
     */
    @Override
    public PropertyKindType[] getRuleValuePropertyKinds() { return new PropertyKindType[] {}; }

    @Override
    public boolean isRuleContextTopLevelAgreement() { return true; }
}
