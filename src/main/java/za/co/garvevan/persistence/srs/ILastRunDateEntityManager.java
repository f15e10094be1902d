package za.co.garvevan.persistence.srs;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.srs.entity.LastDailyRunDate;
import za.co.garvevan.persistence.srs.entity.LastIlangaMonthlyRunDate;
import za.co.garvevan.persistence.srs.entity.LastMonthlyRunDate;

/**
 * Finder of the dates of the daily, month-end and Ilanga month-end runs.
 */
@Local
public interface ILastRunDateEntityManager {
	LastDailyRunDate findFirstDailyRunDateAfterDate(Date date);

	LastDailyRunDate findLastDailyRunDateBeforeEndDate(Date endDate);

	LastMonthlyRunDate findLastMonthlyRunDateBeforeEndDate(Date endDate);

	LastIlangaMonthlyRunDate findLastIlangaMonthlyRunDateBeforeEndDate(Date endDate);

	/**
	 * The latest daily run dates, newest first, at most the given number.
	 */
	List<LastDailyRunDate> findLastDailyRunDatesForPreviousPeriods(int numberOfPeriods);

	List<LastMonthlyRunDate> findLastMonthlyRunDatesForPreviousPeriods(int numberOfPeriods);

	List<LastIlangaMonthlyRunDate> findLastIlangaMonthlyRunDatesForPreviousPeriods(int numberOfPeriods);
}
