/*
 * Handler for the ProcessVariableEarningsOrDeductions request kind that also takes part in rule
 * evaluation and object mapping. It copies request properties, adds no party and needs no logic
 * context. Rules are applied on both raise and authorise under the process name
 * ProcessVariableEarningsOrDeductions. The request maps to VEDTransactionDTO, and rule values are
 * read without using the top-level agreement as rule context.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.VEDTransactionDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ProcessVariableEarningsOrDeductionsRequestHandler extends AbstractGuiDefaultRequestHandler implements
		IRequestRules, IRequestObjectMapping {
	@Override
	public RequestKindType getRequestKindType() {
		return RequestKindType.ProcessVariableEarningsOrDeductions;
	}

	@Override
	public boolean isCopyRequestProperties() {
		return true;
	}

	@Override
	public boolean isAddingParty() {
		return false;
	}

	public boolean isApplyRuleEngine() {
		return true;
	}

	@Override
	public boolean isRequiresLogicContext() {
		return false;
	}

	@Override
	public String getProcessName() {
		return "ProcessVariableEarningsOrDeductions";
	}

	@Override
	public boolean isApplyForRaise() {
		return true;
	}

	@Override
	public boolean isApplyForAuthorise() {
		return true;
	}

	@Override
	public Class getRequestObjectClass() {
		return VEDTransactionDTO.class;
	}

	@Override
	public PropertyKindType[] getRuleValuePropertyKinds() {
		// A one-element array, so Amount is the only property that feeds rule values.
		return new PropertyKindType[] { PropertyKindType.Amount };
	}

	@Override
	public boolean isRuleContextTopLevelAgreement() {
		return false;
	}

}
