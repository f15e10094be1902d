package za.co.garvevan.srs.util;

import java.math.BigDecimal;

/**
 * Compares and adds BigDecimal values by their numeric value, so 1.0 equals 1.00.
 */
public class BigDecimalUtil {

	public static final BigDecimal ZERO = BigDecimal.ZERO;
	public static final BigDecimal ONE = BigDecimal.ONE;

	private BigDecimalUtil() {
	}

	/**
	 * @return whether both values are given and numerically equal
	 */
	public static boolean isEqual(BigDecimal first, BigDecimal second) {
		return first != null && second != null && first.compareTo(second) == 0;
	}

	/**
	 * @return whether both values are given and the first is greater
	 */
	public static boolean isGreaterThan(BigDecimal first, BigDecimal second) {
		return first != null && second != null && first.compareTo(second) > 0;
	}

	/**
	 * @return whether both values are given and the first is less or equal
	 */
	public static boolean isLessThanOrEqual(BigDecimal first, BigDecimal second) {
		return first != null && second != null && first.compareTo(second) <= 0;
	}

	/**
	 * @return the sum; a null value counts as zero
	 */
	public static BigDecimal add(BigDecimal first, BigDecimal second) {
		return (first == null ? ZERO : first).add(second == null ? ZERO : second);
	}
}
