package za.co.garvevan.helpers.persistence;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import za.co.garvevan.helpers.util.DateUtil;

/**
 * Works with objects that hold an effective period: getEffectiveFrom() up to, not including,
 * getEffectiveTo(). Only the days count; a null or maximum end date (9999-12-31) means the period
 * has no end.
 */
public class TemporalityHelper {

	private static final TemporalityHelper instance = new TemporalityHelper();

	private final DateUtil dateUtil = DateUtil.getInstance();

	private TemporalityHelper() {
	}

	public static TemporalityHelper getInstance() {
		return instance;
	}

	/**
	 * @return whether the date falls on the maximum date, 9999-12-31
	 */
	public boolean isMaxDate(Date date) {
		return date != null && dateUtil.compareDatePart(date, dateUtil.getMaxDatePart()) == 0;
	}

	/**
	 * @return today at midnight
	 */
	public Date getNewNOWDateWithNoTime() {
		return dateUtil.getTodayDatePart();
	}

	/**
	 * Compares two dates of a period by their day; null and the maximum date both mean no end and
	 * are the same.
	 * 
	 * @return whether the days differ
	 */
	public boolean datesChanged(Date first, Date second) {
		return dateUtil.compareDatePart(isMaxDate(first) ? null : first, isMaxDate(second) ? null : second) != 0;
	}

	/**
	 * @return the objects whose period holds the given day, in their order
	 */
	public <T> List<T> getCurrentObjects(Date date, Collection<T> objects) {
		List<T> current = new ArrayList<T>();
		if (objects == null) {
			return current;
		}
		for (T object : objects) {
			Date from = getDate(object, "getEffectiveFrom");
			Date to = getDate(object, "getEffectiveTo");
			if ((from == null || dateUtil.compareDatePart(from, date) <= 0) && dateUtil.compareDatePart(date, to) < 0) {
				current.add(object);
			}
		}
		return current;
	}

	/**
	 * Checks that the periods of the objects do not overlap; a period that ends on the day the
	 * next starts does not overlap it. Periods that end before they start hold no day and are
	 * left out.
	 * 
	 * @param mustBeActiveAtAllTimes
	 *            whether the periods must also follow on each other without a gap, the last one
	 *            having no end
	 * @return whether at most one object is active at any time (and, if required, always one)
	 */
	public boolean isOnlyOneActiveAtATimePeriod(Collection<?> objects, boolean mustBeActiveAtAllTimes) {
		List<Date[]> periods = new ArrayList<Date[]>();
		if (objects != null) {
			for (Object object : objects) {
				Date from = getDate(object, "getEffectiveFrom");
				Date to = getDate(object, "getEffectiveTo");
				if (from != null && dateUtil.compareDatePart(to, from) <= 0) {
					continue;
				}
				periods.add(new Date[] { from, isMaxDate(to) ? null : to });
			}
		}
		if (periods.isEmpty()) {
			return !mustBeActiveAtAllTimes;
		}
		Collections.sort(periods, new Comparator<Date[]>() {
			@Override
			public int compare(Date[] first, Date[] second) {
				if (first[0] == null || second[0] == null) {
					return first[0] == null ? (second[0] == null ? 0 : -1) : 1;
				}
				return dateUtil.compareDatePart(first[0], second[0]);
			}
		});
		for (int i = 1; i < periods.size(); i++) {
			Date previousEnd = periods.get(i - 1)[1];
			Date start = periods.get(i)[0];
			if (previousEnd == null || start == null) {
				return false;
			}
			int order = dateUtil.compareDatePart(start, previousEnd);
			if (order < 0 || (mustBeActiveAtAllTimes && order > 0)) {
				return false;
			}
		}
		return !mustBeActiveAtAllTimes || periods.get(periods.size() - 1)[1] == null;
	}

	/**
	 * Reads a date property through its public getter.
	 */
	private static Date getDate(Object object, String getter) {
		try {
			Method method = object.getClass().getMethod(getter);
			return (Date) method.invoke(object);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(object.getClass().getName() + " has no effective period (" + getter + ")", e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Unable to read " + getter + " of " + object.getClass().getName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Unable to read " + getter + " of " + object.getClass().getName(), e.getCause());
		}
	}
}
