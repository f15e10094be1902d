/*
 * Configures advance processing requests as GUI requests with rules and an object mapping. The
 * rule engine runs as process ProcessAdvance on raise and authorise, without a logic context and
 * against the top-level agreement. The request object maps to ProcessAdvanceRequestDTO.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.dto.transaction.ProcessAdvanceRequestDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ProcessAdvanceRequestHandler extends AbstractGuiDefaultRequestHandler implements IRequestRules, IRequestObjectMapping
{
  @Override
  public RequestKindType getRequestKindType() { return RequestKindType.ProcessAdvance; }

  @Override
  public boolean isCopyRequestProperties() { return true; }

  @Override
  public boolean isAddingParty() { return false; }

  public boolean isApplyRuleEngine() { return true; }

  @Override
  public boolean isRequiresLogicContext() { return false; }

  @Override
  public String getProcessName() { return "ProcessAdvance"; }

  @Override
  public boolean isApplyForRaise() { return true; }

  @Override
  public boolean isApplyForAuthorise() { return true; }

  @Override
  public Class getRequestObjectClass() { return ProcessAdvanceRequestDTO.class; }

  /**
   * The Amount property is the single rule value handed to the rules; a new one-element array is
   * built on each call.
   */
  @Override
  public PropertyKindType[] getRuleValuePropertyKinds() { return new PropertyKindType[] {PropertyKindType.Amount}; }

  @Override
  public boolean isRuleContextTopLevelAgreement() { return true; }
}
