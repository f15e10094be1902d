/*
 * Super CSV cell processor that parses a text cell into a ZAR CurrencyAmount and hands it to the
 * next processor in the chain.
 */
package za.co.garvevan.business.request;

import java.math.BigDecimal;

import org.supercsv.cellprocessor.ParseBigDecimal;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;

public class ParseCurrencyAmount extends ParseBigDecimal {

	@Override
	public Object execute(Object value, CsvContext context) {
		validateInputNotNull(value, context);

		if ( value instanceof String ) {
			String t = (String)value;

			CurrencyAmount result;
			try {
				// Surrounding whitespace is trimmed, so " 12.50 " becomes 12.50 ZAR; unparseable
				// text raises a cell processor exception.
				result = new CurrencyAmount(new BigDecimal(t != null ? t.trim() : t), CurrencyEnum.ZAR);
			} catch ( NumberFormatException e ) {
				throw new SuperCsvCellProcessorException(
						String.format("'%s' could not be parsed as a CurrencyAmount", value), context, this, e);
			}

			return next.execute(result, context);
		}

		// Non-String input is rejected.
		throw new SuperCsvCellProcessorException(String.class, value, context, this);

	}

}
