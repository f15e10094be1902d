/*
 * Serves print-suppress rules, loading them from the entity manager on the first call. The list
 * sits in a static field that every bean instance shares, so later calls return that same list
 * without reloading.
 */
package za.co.garvevan.business.reporting;

import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.persistence.flows.PrintRuleFLO;
import za.co.garvevan.persistence.rating.IPrintRuleEngineEntityManager;

@Stateless
public class PrintRuleEngineManager implements IPrintRuleEngineManager {

	@EJB IPrintRuleEngineEntityManager printRuleEntityManager;
	static List<PrintRuleFLO> printRuleList;
	
	@Override
	public List<PrintRuleFLO> getPrintSuppressRules() {
		if (printRuleList == null)
 			printRuleList = Collections.unmodifiableList(printRuleEntityManager.getPrintSuppressRules());
	 
		return printRuleList;
	}

}
