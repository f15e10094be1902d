package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.flows.PrintRuleFLO;

/**
 * Finder of the print suppression rules.
 */
@Local
public interface IPrintRuleEngineEntityManager {
	List<PrintRuleFLO> getPrintSuppressRules();
}
