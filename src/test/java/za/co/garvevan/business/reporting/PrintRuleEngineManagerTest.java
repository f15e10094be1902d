/*
 * Checks the print suppression rules that the manager reads, rendered as name=value in the order
 * it returns them.
 */
package za.co.garvevan.business.reporting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;

public class PrintRuleEngineManagerTest {

	@Test
	public void thePrintSuppressionRulesAreReadByNameAndValue() throws Exception {
		IPrintRuleEngineManager manager = SRSTestContainer.bean("PrintRuleEngineManager", IPrintRuleEngineManager.class);

		// Comparing the list's toString pins down both the count of rules, two, and their order.
		assertEquals("[AGREEMENT_KIND=10, PRODUCT_REFERENCE=1]", manager.getPrintSuppressRules().stream()
				.map(rule -> rule.getName() + "=" + rule.getValue()).collect(Collectors.toList()).toString());
	}
}
