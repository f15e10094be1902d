/*
 * Handler for the SetEffectiveIntoPoolRate request kind that implements the rule and
 * object-mapping interfaces with empty answers. It names SetEffectiveIntoPoolRate as its process
 * and returns null for the request object class. It lists no rule value property kinds, applies
 * rules on neither raise nor authorise, and does not use the top-level agreement as rule context.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class SetEffectiveIntoPoolRateRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules,
		IRequestObjectMapping {
	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.SetEffectiveIntoPoolRate;
	}

	@Override
	public Class getRequestObjectClass() {
		return null;
	}

	@Override
	public String getProcessName() {
		return "SetEffectiveIntoPoolRate";
	}

	@Override
	public boolean isApplyForRaise() {
		return false;
	}

	@Override
	public boolean isApplyForAuthorise() {
		return false;
	}

	@Override
	public PropertyKindType[] getRuleValuePropertyKinds() {
		return new PropertyKindType[] {};
	}

	@Override
	public boolean isRuleContextTopLevelAgreement() {
		return false;
	}
}
