package za.co.garvevan.srs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Compares dates by their day and reads dates written as yyyy-MM-dd.
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * Compares the days of two dates, ignoring the time. A null date has no end: it comes after
	 * every date and equals another null.
	 * 
	 * @return less than, equal to or greater than 0 as the first day is before, on or after the
	 *         second
	 */
	public static int compareDates(Date first, Date second) {
		return za.co.garvevan.helpers.util.DateUtil.getInstance().compareDatePart(first, second);
	}

	/**
	 * Reads a date written as yyyy-MM-dd.
	 * 
	 * @throws IllegalArgumentException
	 *             when the text is not such a date
	 */
	public static Date getDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			return format.parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a date (yyyy-MM-dd): " + date, e);
		}
	}
}
