/*
 * Reads the party oids present in the MI data table, using plain SQL on the rating data source.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;

/**
 * Store of the fit and proper MI data kept per party (RATING.FITANDPROPER_MI_DATA).
 */
@Stateless
public class FitAndProperMIDataEntityManager implements IFitAndProperMIDataEntityManager {

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	@Override
	public List<Long> getAllPartiesStored() {
		// distinct returns each party once however many rows it has, in ascending oid order.
		return FastLaneQuery.column(dataSource, Long.class, "select distinct PARTY_OID from RATING.FITANDPROPER_MI_DATA order by PARTY_OID");
	}
}
