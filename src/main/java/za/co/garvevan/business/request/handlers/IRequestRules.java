package za.co.garvevan.business.request.handlers;

import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Defines how the request rules must be applied.
 */
public interface IRequestRules {
	/**
	 * Specify the rule process name to be applied.
	 * @return - the rule process name
	 */
	public String getProcessName();

	/**
	 * Specify if the raise rule must be applied.
	 * @return - true if rules must be applied top request raise, otherwise false
	 */
	public boolean isApplyForRaise();
	
	/**
	 * Specify if the authorise rule must be applied.
	 * @return - true if rules must be applied top request authorisation, otherwise false
	 */
	public boolean isApplyForAuthorise();

	/**
	 * Specify if the request rule process is within the top level agreement context.
	 * @return - true if context is a top level agreement context, otherwise false.
	 */
	public boolean isRuleContextTopLevelAgreement();
	
	/**
	 * Get all the properties from the request that will map to parameters in the rule process
	 * @return - could be null or empty array
	 */
	public PropertyKindType[] getRuleValuePropertyKinds();
}
