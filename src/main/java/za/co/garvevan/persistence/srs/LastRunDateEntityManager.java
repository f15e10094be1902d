/*
 * Each public finder builds a JPQL query through runs, which names the entity after the run class
 * and appends a clause that filters and sorts on lastRunDate. The single-run finders cap the query
 * at one row and take that row through first; lastBefore is shared by the three finders that look
 * before an end date. The list finders bind no date and cap the list at numberOfPeriods.
 */
package za.co.garvevan.persistence.srs;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import za.co.garvevan.persistence.srs.entity.LastDailyRunDate;
import za.co.garvevan.persistence.srs.entity.LastIlangaMonthlyRunDate;
import za.co.garvevan.persistence.srs.entity.LastMonthlyRunDate;

/**
 * Finder of the dates of the daily, month-end and Ilanga month-end runs. A find of one run gives
 * null when no run matches.
 */
@Stateless
public class LastRunDateEntityManager implements ILastRunDateEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public LastDailyRunDate findFirstDailyRunDateAfterDate(Date date) {
		// The filter is strictly after the date, oldest first, so this is the earliest later run;
		// a run on the date itself is skipped. With daily runs on days 1, 2 and 3 and a date of
		// day 2, the result is day 3.
		return first(runs(LastDailyRunDate.class, "where r.lastRunDate > ?1 order by r.lastRunDate", date, 1));
	}

	@Override
	public LastDailyRunDate findLastDailyRunDateBeforeEndDate(Date endDate) {
		return lastBefore(LastDailyRunDate.class, endDate);
	}

	@Override
	public LastMonthlyRunDate findLastMonthlyRunDateBeforeEndDate(Date endDate) {
		return lastBefore(LastMonthlyRunDate.class, endDate);
	}

	@Override
	public LastIlangaMonthlyRunDate findLastIlangaMonthlyRunDateBeforeEndDate(Date endDate) {
		return lastBefore(LastIlangaMonthlyRunDate.class, endDate);
	}

	@Override
	public List<LastDailyRunDate> findLastDailyRunDatesForPreviousPeriods(int numberOfPeriods) {
		// numberOfPeriods is the row cap; setMaxResults rejects a negative number with
		// IllegalArgumentException.
		return runs(LastDailyRunDate.class, "order by r.lastRunDate desc", null, numberOfPeriods);
	}

	@Override
	public List<LastMonthlyRunDate> findLastMonthlyRunDatesForPreviousPeriods(int numberOfPeriods) {
		return runs(LastMonthlyRunDate.class, "order by r.lastRunDate desc", null, numberOfPeriods);
	}

	@Override
	public List<LastIlangaMonthlyRunDate> findLastIlangaMonthlyRunDatesForPreviousPeriods(int numberOfPeriods) {
		return runs(LastIlangaMonthlyRunDate.class, "order by r.lastRunDate desc", null, numberOfPeriods);
	}

	/**
	 * The filter is strictly before endDate, newest first, so a run on endDate itself is excluded.
	 * With runs on days 1, 2 and 3 and an endDate of day 3, the result is day 2.
	 */
	private <T> T lastBefore(Class<T> runType, Date endDate) {
		return first(runs(runType, "where r.lastRunDate < ?1 order by r.lastRunDate desc", endDate, 1));
	}

	/**
	 * At most max runs of the given kind, filtered and ordered by the clause, whose parameter (if
	 * any) is the date.
	 */
	private <T> List<T> runs(Class<T> runType, String clause, Date date, int max) {
		// The JPQL entity name is taken from the simple class name, so this holds only while each
		// run entity keeps that default entity name.
		TypedQuery<T> query = entityManager.createQuery("select r from " + runType.getSimpleName() + " r " + clause,
				runType);
		// The list finders pass a null date because their clause has no ?1; binding parameter 1 on
		// such a query would make setParameter throw IllegalArgumentException.
		if (date != null) {
			query.setParameter(1, date);
		}
		return query.setMaxResults(max).getResultList();
	}

	private static <T> T first(List<T> runs) {
		// An empty list gives null, which the single-run finders return as is.
		return runs.isEmpty() ? null : runs.get(0);
	}
}
