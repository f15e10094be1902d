/*
 * Local view returning the list of print-suppress rules.
 */
package za.co.garvevan.business.reporting;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.flows.PrintRuleFLO;

@Local
public interface IPrintRuleEngineManager {

	public List<PrintRuleFLO> getPrintSuppressRules();

}
