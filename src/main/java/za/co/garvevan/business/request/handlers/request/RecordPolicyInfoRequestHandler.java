/*
 * Handler for the RecordPolicyInfo request kind that also takes part in rule evaluation and object
 * mapping. It copies request properties, adds no party and needs no logic context. Rules are
 * applied on both raise and authorise under the process name RecordPolicyInfo. The request maps to
 * RecordPolicyInfoDTO, and rules are evaluated against FundAssetValue without the top-level
 * agreement as rule context.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.RecordPolicyInfoDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class RecordPolicyInfoRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules,
		IRequestObjectMapping {
	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.RecordPolicyInfo;
	}

	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}

	@Override
	public boolean isAddingParty() {
		return false;
	}

	@Override
	public Class getRequestObjectClass() {
		return RecordPolicyInfoDTO.class;
	}

	@Override
	public String getProcessName() {
		return "RecordPolicyInfo";
	}

	@Override
	public boolean isApplyForRaise() {
		return true;
	}

	@Override
	public boolean isApplyForAuthorise() {
		return true;
	}

	public boolean isApplyRuleEngine() {
		return true;
	}

	@Override
	public boolean isRequiresLogicContext() {
		return false;
	}

	@Override
	public PropertyKindType[] getRuleValuePropertyKinds() {
		// A one-element array, so FundAssetValue is the only property that feeds rule values.
		return new PropertyKindType[] { PropertyKindType.FundAssetValue };
	}

	@Override
	public boolean isRuleContextTopLevelAgreement() {
		return false;
	}
}
