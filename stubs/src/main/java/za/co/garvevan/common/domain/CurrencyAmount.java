// Stand-in for the core system (outside this program): its amount of money in a currency.
package za.co.garvevan.common.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.common.exceptions.businessexceptions.NonMatchedCurrencyException;

/**
 * An amount of money and its currency. Arithmetic returns a new amount and only joins amounts of
 * the same currency.
 */
public class CurrencyAmount implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal value;
	private CurrencyEnum currency;

	public CurrencyAmount(BigDecimal value, CurrencyEnum currency) {
		this.value = value;
		this.currency = currency;
	}

	/**
	 * The value is rounded half up to the given number of decimals.
	 */
	public CurrencyAmount(BigDecimal value, CurrencyEnum currency, int scale) {
		this(value == null ? null : value.setScale(scale, RoundingMode.HALF_UP), currency);
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public CurrencyEnum getCurrency() {
		return currency;
	}

	public void setCurrency(CurrencyEnum currency) {
		this.currency = currency;
	}

	/**
	 * The sum of this amount and the other, rounded half up to the given number of decimals. A
	 * missing value counts as zero.
	 */
	public CurrencyAmount add(CurrencyAmount other, int scale) throws NonMatchedCurrencyException {
		if (currency != other.currency) {
			throw new NonMatchedCurrencyException("Cannot add an amount in " + other.currency + " to an amount in " + currency);
		}
		BigDecimal left = value == null ? BigDecimal.ZERO : value;
		BigDecimal right = other.value == null ? BigDecimal.ZERO : other.value;
		return new CurrencyAmount(left.add(right), currency, scale);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CurrencyAmount)) {
			return false;
		}
		CurrencyAmount other = (CurrencyAmount) obj;
		return currency == other.currency && (value == null ? other.value == null : other.value != null && value.compareTo(other.value) == 0);
	}

	@Override
	public int hashCode() {
		return (currency == null ? 0 : currency.hashCode()) * 31 + (value == null ? 0 : value.stripTrailingZeros().hashCode());
	}

	@Override
	public String toString() {
		return currency + " " + value;
	}
}
