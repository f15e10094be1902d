package za.co.garvevan.srs.util.agreement;

import java.math.BigDecimal;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;

/**
 * Makes currency amounts in the currency of the application, rand.
 */
public class CurrencyAmountFactory {

	private CurrencyAmountFactory() {
	}

	/**
	 * @return the amount in rand, or null for null
	 */
	public static CurrencyAmount create(BigDecimal amount) {
		return amount == null ? null : new CurrencyAmount(amount, CurrencyEnum.ZAR);
	}
}
