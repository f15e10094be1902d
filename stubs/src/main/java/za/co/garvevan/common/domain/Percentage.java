// Stand-in for the core system (outside this program): its percentage value.
package za.co.garvevan.common.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A percentage, held as the number of percent (12.5 is twelve and a half percent).
 */
public class Percentage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final Percentage ZERO_PERCENT = new Percentage(BigDecimal.ZERO);
	public static final Percentage ONE_HUNDRED_PERCENT = new Percentage(BigDecimal.valueOf(100));

	private BigDecimal value;

	public Percentage() {
	}

	public Percentage(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	/**
	 * True when this percentage is above the other one; a missing value counts as zero (also in
	 * the comparisons below).
	 */
	public boolean isGreaterThan(Percentage other) {
		return compareTo(other) > 0;
	}

	public boolean isGreaterThanOrEqualTo(Percentage other) {
		return compareTo(other) >= 0;
	}

	public boolean isLessThan(Percentage other) {
		return compareTo(other) < 0;
	}

	/**
	 * The value rounded half up to the given number of decimals, without the percent sign.
	 */
	public String toString(int decimals) {
		return (value == null ? BigDecimal.ZERO : value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	private int compareTo(Percentage other) {
		BigDecimal mine = value == null ? BigDecimal.ZERO : value;
		BigDecimal theirs = other == null || other.value == null ? BigDecimal.ZERO : other.value;
		return mine.compareTo(theirs);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Percentage)) {
			return false;
		}
		BigDecimal theirs = ((Percentage) obj).value;
		return value == null ? theirs == null : theirs != null && value.compareTo(theirs) == 0;
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.stripTrailingZeros().hashCode();
	}

	@Override
	public String toString() {
		return value + "%";
	}
}
