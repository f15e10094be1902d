/*
 * Stateless bean that reads all print suppression rules as name and value pairs from the rating
 * data source, using plain SQL through FastLaneQuery.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.flows.PrintRuleFLO;

/**
 * Finder of the print suppression rules (RATING.PRINT_SUPPRESS_RULE).
 */
@Stateless
public class PrintRuleEngineEntityManager implements IPrintRuleEngineEntityManager {

	/**
	 * The container injects the data source bound under the resource name RatingDatasource.
	 */
	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	@Override
	public List<PrintRuleFLO> getPrintSuppressRules() {
		// Rows are sorted by name, then by value, so the rules that share a name come out
		// together.
		return FastLaneQuery.list(dataSource, PrintRuleFLO.class, "select NAME, VALUE from RATING.PRINT_SUPPRESS_RULE order by NAME, VALUE");
	}
}
