package za.co.garvevan.persistence.srs.entity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.CurrencyEnum;

/**
 * The base types whose values a stored GUI request keeps as text, with the conversion to and from
 * that text. Dates are kept as their milliseconds, so they read back exactly; an amount as its value
 * and currency.
 */
public enum GuiRequestValueType {
	STRING(String.class, null),
	INTEGER(Integer.class, int.class),
	LONG(Long.class, long.class),
	SHORT(Short.class, short.class),
	BYTE(Byte.class, byte.class),
	DOUBLE(Double.class, double.class),
	FLOAT(Float.class, float.class),
	BOOLEAN(Boolean.class, boolean.class),
	CHARACTER(Character.class, char.class),
	BIG_DECIMAL(BigDecimal.class, null),
	BIG_INTEGER(BigInteger.class, null),
	DATE(Date.class, null),
	SQL_DATE(java.sql.Date.class, null),
	TIMESTAMP(Timestamp.class, null),
	CURRENCY_AMOUNT(CurrencyAmount.class, null),
	PERCENTAGE(Percentage.class, null);

	private final Class<?> type;
	private final Class<?> primitiveType;

	private GuiRequestValueType(Class<?> type, Class<?> primitiveType) {
		this.type = type;
		this.primitiveType = primitiveType;
	}

	/**
	 * The value type for the given class or its primitive, or null when the class is not a
	 * supported base type.
	 */
	public static GuiRequestValueType getRequestValueForType(Class<?> c) {
		if (c == null) {
			return null;
		}
		for (GuiRequestValueType t : values()) {
			if (t.type == c || t.primitiveType == c) {
				return t;
			}
		}
		return null;
	}

	/**
	 * The text kept for the value; null stays null.
	 */
	public String convertToString(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		if (value instanceof CurrencyAmount) {
			return ((CurrencyAmount) value).getValue().toPlainString() + " " + ((CurrencyAmount) value).getCurrency().name();
		}
		if (value instanceof Percentage) {
			return ((Percentage) value).getValue().toPlainString();
		}
		return value.toString();
	}

	/**
	 * The value read back from its text, as an instance of this type's class; null stays null.
	 */
	public Object convertFromString(String value) {
		if (value == null) {
			return null;
		}
		switch (this) {
		case STRING:
			return value;
		case INTEGER:
			return Integer.valueOf(value);
		case LONG:
			return Long.valueOf(value);
		case SHORT:
			return Short.valueOf(value);
		case BYTE:
			return Byte.valueOf(value);
		case DOUBLE:
			return Double.valueOf(value);
		case FLOAT:
			return Float.valueOf(value);
		case BOOLEAN:
			return Boolean.valueOf(value);
		case CHARACTER:
			return value.isEmpty() ? null : Character.valueOf(value.charAt(0));
		case BIG_DECIMAL:
			return new BigDecimal(value);
		case BIG_INTEGER:
			return new BigInteger(value);
		case DATE:
			return new Date(Long.parseLong(value));
		case SQL_DATE:
			return new java.sql.Date(Long.parseLong(value));
		case TIMESTAMP:
			return new Timestamp(Long.parseLong(value));
		case CURRENCY_AMOUNT:
			String[] amount = value.split(" ");
			return new CurrencyAmount(new BigDecimal(amount[0]), CurrencyEnum.valueOf(amount[1]));
		case PERCENTAGE:
			return new Percentage(new BigDecimal(value));
		default:
			throw new IllegalStateException("No conversion for " + this);
		}
	}
}
