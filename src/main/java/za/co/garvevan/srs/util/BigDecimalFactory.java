package za.co.garvevan.srs.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Brings amounts to the scale of money: two decimals, rounded half up.
 */
public class BigDecimalFactory {

	private static final int AMOUNT_SCALE = 2;

	private static final BigDecimalFactory instance = new BigDecimalFactory();

	private BigDecimalFactory() {
	}

	public static BigDecimalFactory getInstance() {
		return instance;
	}

	/**
	 * @return the amount with two decimals, rounded half up; zero for null
	 */
	public BigDecimal adjustAmount(BigDecimal amount) {
		return (amount == null ? BigDecimal.ZERO : amount).setScale(AMOUNT_SCALE, RoundingMode.HALF_UP);
	}
}
