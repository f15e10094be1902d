package za.co.garvevan.helpers.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats values read from the database for the screens.
 */
public class SRSUtility {

	private SRSUtility() {
	}

	/**
	 * Reads a whole number written as text, for example "1234" or "1234.00".
	 * 
	 * @return the number, or 0 for null or blank text
	 * @throws NumberFormatException
	 *             when the text is not a number
	 */
	public static long formatLong(String value) {
		if (value == null || value.trim().length() == 0) {
			return 0L;
		}
		return new BigDecimal(value.trim()).longValue();
	}

	/**
	 * @return the amount rounded half up to two decimals, or null for null
	 */
	public static BigDecimal formatAmount(BigDecimal amount) {
		return amount == null ? null : amount.setScale(2, RoundingMode.HALF_UP);
	}
}
