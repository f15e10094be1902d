package za.co.garvevan.helpers.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Date arithmetic and formats of the application. A "date part" is a date at midnight; the
 * maximum date, 9999-12-31, marks something that has no end.
 */
public class DateUtil {

	/** The format of dates written as text: 2024-01-31. */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/** The short format of dates shown to users: 31/01/2024. */
	private static final String DISPLAY_SHORT_FORMAT = "dd/MM/yyyy";

	private static final DateUtil instance = new DateUtil();

	private final DatatypeFactory datatypeFactory;

	private DateUtil() {
		try {
			datatypeFactory = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException("No XML datatype factory available", e);
		}
	}

	public static DateUtil getInstance() {
		return instance;
	}

	/**
	 * @return the date at midnight, or null for null
	 */
	public java.sql.Date getDatePart(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new java.sql.Date(calendar.getTimeInMillis());
	}

	/**
	 * @return today at midnight
	 */
	public java.sql.Date getTodayDatePart() {
		return getDatePart(new Date());
	}

	/**
	 * @return 9999-12-31 at midnight
	 */
	public java.sql.Date getMaxDatePart() {
		return new java.sql.Date(new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTimeInMillis());
	}

	/**
	 * @return 9999-12-31 at midnight, as a timestamp
	 */
	public Timestamp getMaxTimestamp() {
		return new Timestamp(getMaxDatePart().getTime());
	}

	/**
	 * Compares the days of two dates, ignoring the time. A null date has no end: it comes after
	 * every date and equals another null.
	 * 
	 * @return less than, equal to or greater than 0 as the first day is before, on or after the
	 *         second
	 */
	public int compareDatePart(Date first, Date second) {
		if (first == null || second == null) {
			return first == null ? (second == null ? 0 : 1) : -1;
		}
		return getDatePart(first).compareTo(getDatePart(second));
	}

	/**
	 * @return the date moved by the number of days (negative moves back), with its time kept
	 */
	public Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * @return the date moved by the number of months (negative moves back), with its time kept; a
	 *         day that the month lacks becomes its last day
	 */
	public Date addMonths(Date date, int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}

	/**
	 * Counts the whole months from the first date to the second: 15 January to 14 March is one
	 * month, to 15 March two. The count is negative when the second date is earlier.
	 * 
	 * @throws IllegalArgumentException
	 *             when a date is null
	 */
	public long getDifferenceInMonths(Date from, Date to) {
		if (from == null || to == null) {
			throw new IllegalArgumentException("Both dates are required to count the months between them");
		}
		if (compareDatePart(to, from) < 0) {
			return -getDifferenceInMonths(to, from);
		}
		Calendar start = Calendar.getInstance();
		start.setTime(getDatePart(from));
		Calendar end = Calendar.getInstance();
		end.setTime(getDatePart(to));
		long months = getNumberOfMonthsBetweenDates(start.getTime(), end.getTime());
		Calendar shifted = (Calendar) start.clone();
		shifted.add(Calendar.MONTH, (int) months);
		if (shifted.after(end)) {
			months--;
		}
		return months;
	}

	/**
	 * Counts the calendar months between the months of two dates, ignoring the days: any day in
	 * January to any day in May is four months.
	 */
	public int getNumberOfMonthsBetweenDates(Date from, Date to) {
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end = Calendar.getInstance();
		end.setTime(to);
		return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
	}

	/**
	 * @return the date written in the given SimpleDateFormat pattern
	 */
	public String dateFormat(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return a new format for dates written as text (yyyy-MM-dd)
	 */
	public SimpleDateFormat getNewDateFormat() {
		return new SimpleDateFormat(DATE_FORMAT);
	}

	/**
	 * @return a new format for dates shown to users (dd/MM/yyyy)
	 */
	public SimpleDateFormat getNewDateFormat_DisplayShort() {
		return new SimpleDateFormat(DISPLAY_SHORT_FORMAT);
	}

	/**
	 * Reads a date written as yyyy-MM-dd.
	 */
	public Date getDateFromString(String date) throws ParseException {
		SimpleDateFormat format = getNewDateFormat();
		format.setLenient(false);
		return format.parse(date);
	}

	/**
	 * @return the date as an XML calendar, or null for null
	 */
	public XMLGregorianCalendar toXMLGregorianCalender(Date date) {
		if (date == null) {
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return datatypeFactory.newXMLGregorianCalendar(calendar);
	}
}
