package za.co.garvevan.helpers.converters;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;

/**
 * Walks the fields of an object graph for a converter. Each field of a class and of its
 * superclasses is handed, by its declared type, to {@link #processEnumField},
 * {@link #processBasetypeField} or {@link #processComplexField}; a complex field whose handler
 * returns true is walked in turn. Static and synthetic fields are skipped. Also converts single
 * values between the types that fields and request properties use.
 */
public abstract class ConverterEngine {

	/** The classes whose values are single values (amounts and percentages among them) rather than objects to walk. */
	private static final Set<Class<?>> BASE_TYPES = new HashSet<Class<?>>(Arrays.<Class<?>> asList(String.class, Integer.class, Long.class,
			Short.class, Byte.class, Double.class, Float.class, Boolean.class, Character.class, BigDecimal.class, BigInteger.class, Date.class,
			java.sql.Date.class, Timestamp.class, CurrencyAmount.class, Percentage.class));

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * @return whether the object may be walked; a converter may throw instead of returning false
	 */
	public abstract boolean isProcessBaseObject(Object obj) throws InvalidConfigurationException;

	/**
	 * Handles a field whose type is neither a base type nor an enum.
	 * 
	 * @return whether the object the field holds must be walked as well
	 */
	protected abstract boolean processComplexField(Field f, Object obj);

	/**
	 * Handles a field whose type is a base type.
	 */
	protected abstract void processBasetypeField(Field f, Object obj);

	/**
	 * Handles a field whose type is an enum; by default as a base type field.
	 */
	protected void processEnumField(Field f, Object obj) {
		processBasetypeField(f, obj);
	}

	/**
	 * Walks the object when {@link #isProcessBaseObject} accepts it.
	 */
	protected void processObject(Object obj) throws InvalidConfigurationException {
		if (isProcessBaseObject(obj)) {
			processRecursive(null, obj, obj.getClass());
		}
	}

	/**
	 * Walks the fields that class c declares on the object, after those of its superclasses.
	 * 
	 * @param field
	 *            the field that holds the object, null for the base object
	 */
	protected void processRecursive(Field field, Object obj, Class<?> c) {
		processSuperclass(field, obj, c);
		for (Field f : c.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
				continue;
			}
			Class<?> type = f.getGenericType() instanceof TypeVariable ? heldType(f, obj) : f.getType();
			if (isEnumType(type)) {
				processEnumField(f, obj);
			} else if (isBaseType(type)) {
				processBasetypeField(f, obj);
			} else if (processComplexField(f, obj)) {
				Object value;
				try {
					f.setAccessible(true);
					value = f.get(obj);
				} catch (IllegalAccessException e) {
					throw new ConversionRuntimeException("Unable to read field " + f.getName() + " of " + c.getName(), e);
				}
				if (value != null) {
					processRecursive(f, value, value.getClass());
				}
			}
		}
	}

	/**
	 * The class of the value that a field declared with a type variable holds (a property's value),
	 * which decides how the field is handled; its declared type when it holds none.
	 */
	private static Class<?> heldType(Field f, Object obj) {
		try {
			f.setAccessible(true);
			Object value = f.get(obj);
			return value == null ? f.getType() : value.getClass();
		} catch (IllegalAccessException e) {
			throw new ConversionRuntimeException("Unable to read field " + f.getName() + " of " + obj.getClass().getName(), e);
		}
	}

	/**
	 * Walks the fields of the superclass of c, up to but not including Object.
	 */
	protected void processSuperclass(Field field, Object obj, Class<?> c) {
		Class<?> superclass = c.getSuperclass();
		if (superclass != null && superclass != Object.class) {
			processRecursive(field, obj, superclass);
		}
	}

	/**
	 * @return whether values of the class are single values: primitives, their wrappers, String,
	 *         BigDecimal, BigInteger, the dates, currency amounts and percentages
	 */
	protected boolean isBaseType(Class<?> c) {
		return c.isPrimitive() || BASE_TYPES.contains(c);
	}

	/**
	 * @return whether the class is an enum or one of its constants
	 */
	protected boolean isEnumType(Class<?> c) {
		return Enum.class.isAssignableFrom(c);
	}

	/**
	 * Converts a date value (a date, calendar, XML calendar, milliseconds or yyyy-MM-dd text) to a
	 * java.sql.Date.
	 * 
	 * @return the date, or null for null
	 */
	protected java.sql.Date processDateField(Object value) throws ConversionException {
		return (java.sql.Date) convert(value, java.sql.Date.class, value == null ? Object.class : value.getClass());
	}

	/**
	 * Converts a value to the target type: between numbers, text, booleans (1 and 0 as numbers),
	 * dates, currency amounts (in rand), percentages and enums (by name). Null gives null, or the
	 * default of a primitive target.
	 * 
	 * @param sourceType
	 *            the declared type of the value
	 * @throws ConversionException
	 *             when the value can not be converted
	 */
	protected Object convert(Object value, Class<?> targetType, Class<?> sourceType) throws ConversionException {
		Class<?> target = wrapperOf(targetType);
		if (value == null || (value instanceof String && ((String) value).trim().length() == 0 && target != String.class)) {
			return targetType.isPrimitive() ? primitiveDefault(targetType) : null;
		}
		if (target.isInstance(value) && !(target == Date.class && value.getClass() != Date.class)) {
			return value;
		}
		try {
			if (target == String.class) {
				return toText(value);
			}
			if (Number.class.isAssignableFrom(target)) {
				return toNumber(toBigDecimal(value), target);
			}
			if (target == Boolean.class) {
				if (value instanceof Number) {
					return Boolean.valueOf(((Number) value).intValue() != 0);
				}
				String text = value.toString().trim();
				return Boolean.valueOf(text.equalsIgnoreCase("true") || text.equalsIgnoreCase("Y") || text.equals("1"));
			}
			if (target == Character.class && value.toString().length() == 1) {
				return Character.valueOf(value.toString().charAt(0));
			}
			if (Date.class.isAssignableFrom(target)) {
				return toDate(toMillis(value), target);
			}
			if (target == CurrencyAmount.class) {
				return new CurrencyAmount(toBigDecimal(value), CurrencyEnum.ZAR);
			}
			if (target == Percentage.class) {
				return new Percentage(toBigDecimal(value));
			}
			if (target.isEnum()) {
				return toEnum(target, value.toString().trim());
			}
		} catch (NumberFormatException | ParseException | ArithmeticException e) {
			throw new ConversionException("Unable to convert " + sourceType.getName() + " value '" + value + "' to " + targetType.getName(), e);
		}
		throw new ConversionException("No conversion from " + sourceType.getName() + " (" + value.getClass().getName() + ") to "
				+ targetType.getName());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object toEnum(Class target, String name) throws ConversionException {
		try {
			return Enum.valueOf(target, name);
		} catch (IllegalArgumentException e) {
			throw new ConversionException("No constant " + name + " in " + target.getName(), e);
		}
	}

	private static String toText(Object value) {
		if (value instanceof CurrencyAmount) {
			return ((CurrencyAmount) value).getValue().toPlainString();
		}
		if (value instanceof Percentage) {
			return ((Percentage) value).getValue().toPlainString();
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		if (value instanceof Date) {
			return new SimpleDateFormat(DATE_FORMAT).format((Date) value);
		}
		return value.toString();
	}

	private static BigDecimal toBigDecimal(Object value) throws ConversionException {
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		if (value instanceof CurrencyAmount) {
			return ((CurrencyAmount) value).getValue();
		}
		if (value instanceof Percentage) {
			return ((Percentage) value).getValue();
		}
		if (value instanceof BigInteger) {
			return new BigDecimal((BigInteger) value);
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
		}
		if (value instanceof Double || value instanceof Float) {
			return BigDecimal.valueOf(((Number) value).doubleValue());
		}
		if (value instanceof Number) {
			return BigDecimal.valueOf(((Number) value).longValue());
		}
		if (value instanceof String) {
			return new BigDecimal(((String) value).trim());
		}
		throw new ConversionException("Not a number: " + value.getClass().getName());
	}

	private static Object toNumber(BigDecimal number, Class<?> target) {
		if (number == null) {
			return null;
		}
		if (target == BigDecimal.class) {
			return number;
		}
		if (target == BigInteger.class) {
			return number.toBigIntegerExact();
		}
		if (target == Long.class) {
			return Long.valueOf(number.longValueExact());
		}
		if (target == Integer.class) {
			return Integer.valueOf(number.intValueExact());
		}
		if (target == Short.class) {
			return Short.valueOf(number.shortValueExact());
		}
		if (target == Byte.class) {
			return Byte.valueOf(number.byteValueExact());
		}
		if (target == Float.class) {
			return Float.valueOf(number.floatValue());
		}
		return Double.valueOf(number.doubleValue());
	}

	private static long toMillis(Object value) throws ParseException, ConversionException {
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Calendar) {
			return ((Calendar) value).getTimeInMillis();
		}
		if (value instanceof XMLGregorianCalendar) {
			return ((XMLGregorianCalendar) value).toGregorianCalendar().getTimeInMillis();
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof String) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			format.setLenient(false);
			return format.parse(((String) value).trim()).getTime();
		}
		throw new ConversionException("Not a date: " + value.getClass().getName());
	}

	private static Date toDate(long millis, Class<?> target) {
		if (target == java.sql.Date.class) {
			return new java.sql.Date(millis);
		}
		if (target == Timestamp.class) {
			return new Timestamp(millis);
		}
		return new Date(millis);
	}

	private static Class<?> wrapperOf(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == float.class) {
			return Float.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		return Character.class;
	}

	private static Object primitiveDefault(Class<?> type) {
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == char.class) {
			return Character.valueOf('\0');
		}
		return toNumber(BigDecimal.ZERO, wrapperOf(type));
	}
}
