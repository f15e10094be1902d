// Stand-in for the core system (outside this program): how its party component maps its table rows onto its value objects.
package za.co.garvevan.party.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.party.vo.TemporalVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.NameValueVO;
import za.co.garvevan.party.vo.namevalue.StatusCodeVO;

/**
 * Maps the columns of the party tables onto the properties of the value objects, both ways: a
 * column is the property of the same name, ignoring case and underscores (OID is the object oid).
 * A coded value (a NameValueVO or CountryCodeVO property such as genderVO) is the column named
 * without the "VO" (GENDER), holding its key; its name comes from the party enumeration table of
 * its kind (PARTY.ENUM_GENDER, ENUM_PARTYSTATUS for a status) when that table holds the key. A
 * Percentage or an amount (in rand) is a decimal column. Objects read are of the party component.
 */
final class VORowMapper {

	private static final Logger logger = Logger.getLogger(VORowMapper.class);

	/** The writable properties of each class, by their normalised name. */
	private static final Map<Class<?>, Map<String, List<PropertyDescriptor>>> PROPERTIES = new ConcurrentHashMap<>();

	/** The names of coded values found so far, by enumeration table and key. */
	private static final Map<String, String> NAMES = new ConcurrentHashMap<>();

	private VORowMapper() {
	}

	/**
	 * A new object of the type filled from the current row; null columns leave their properties
	 * as the object has them.
	 */
	static <T> T read(Connection connection, ResultSet row, Class<T> type) throws SQLException {
		T bean = type.cast(newInstance(type));
		if (bean instanceof TemporalVO) {
			((TemporalVO) bean).getObjectReference().setComponentOid(ComponentEnum._PARTY);
		}
		ResultSetMetaData columns = row.getMetaData();
		for (int i = 1; i <= columns.getColumnCount(); i++) {
			Object value = row.getObject(i);
			List<PropertyDescriptor> properties = properties(type).get(normalise(columns.getColumnLabel(i)));
			if (value == null || properties == null) {
				continue;
			}
			for (PropertyDescriptor property : properties) {
				invoke(property.getWriteMethod(), bean, toProperty(connection, property.getPropertyType(), value));
			}
		}
		return bean;
	}

	/**
	 * The values of the bean's properties for the columns, in their order, as a statement takes
	 * them (null for a column the bean has no property of).
	 */
	static Object[] values(Object bean, String... columns) {
		Object[] values = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			List<PropertyDescriptor> properties = properties(bean.getClass()).get(normalise(columns[i]));
			if (properties != null && properties.get(0).getReadMethod() != null) {
				values[i] = toColumn(invoke(properties.get(0).getReadMethod(), bean));
			}
		}
		return values;
	}

	private static Object toProperty(Connection connection, Class<?> type, Object value) throws SQLException {
		if (NameValueVO.class.isAssignableFrom(type)) {
			NameValueVO coded = (NameValueVO) newInstance(type);
			coded.setValue(((Number) value).shortValue());
			coded.setName(name(connection, type, value));
			return coded;
		}
		if (type == CountryCodeVO.class) {
			return new CountryCodeVO(value.toString(), name(connection, type, value));
		}
		if (type == Percentage.class) {
			return new Percentage((BigDecimal) value);
		}
		if (type == CurrencyAmount.class) {
			return new CurrencyAmount((BigDecimal) value, CurrencyEnum.ZAR);
		}
		if (value instanceof Number) {
			Number number = (Number) value;
			if (type == long.class || type == Long.class) {
				return number.longValue();
			} else if (type == int.class || type == Integer.class) {
				return number.intValue();
			} else if (type == short.class || type == Short.class) {
				return number.shortValue();
			} else if (type == double.class || type == Double.class) {
				return number.doubleValue();
			}
		}
		return type == String.class ? value.toString() : value;
	}

	private static Object toColumn(Object value) {
		if (value instanceof NameValueVO) {
			return ((NameValueVO) value).getValue();
		} else if (value instanceof CountryCodeVO) {
			return ((CountryCodeVO) value).getValue();
		} else if (value instanceof Percentage) {
			return ((Percentage) value).getValue();
		} else if (value instanceof CurrencyAmount) {
			return ((CurrencyAmount) value).getValue();
		} else if (value instanceof java.util.Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
			return new java.sql.Date(((java.util.Date) value).getTime());
		}
		return value;
	}

	/**
	 * The name that the enumeration table of the coded value's kind gives its key, or null when
	 * the table or the key is not there.
	 */
	private static String name(Connection connection, Class<?> type, Object key) {
		String kind = type == StatusCodeVO.class ? "PARTYSTATUS" : type.getSimpleName().replaceFirst("VO$", "").toUpperCase();
		String cacheKey = kind + ":" + key;
		String name = NAMES.get(cacheKey);
		if (name == null) {
			try (PreparedStatement statement = connection.prepareStatement("SELECT NAME FROM PARTY.ENUM_" + kind + " WHERE ID = ?")) {
				statement.setObject(1, key);
				try (ResultSet row = statement.executeQuery()) {
					name = row.next() ? row.getString(1) : null;
				}
			} catch (SQLException e) {
				logger.debug("No name for " + cacheKey + ": " + e.getMessage());
			}
			if (name != null) {
				NAMES.put(cacheKey, name);
			}
		}
		return name;
	}

	private static Map<String, List<PropertyDescriptor>> properties(Class<?> type) {
		return PROPERTIES.computeIfAbsent(type, VORowMapper::introspect);
	}

	private static Map<String, List<PropertyDescriptor>> introspect(Class<?> type) {
		Map<String, List<PropertyDescriptor>> properties = new HashMap<>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
				if (property.getWriteMethod() != null) {
					String name = property.getName();
					String key = normalise(name.endsWith("VO") ? name.substring(0, name.length() - 2) : name);
					properties.computeIfAbsent("objectoid".equals(key) ? "oid" : key, k -> new ArrayList<>()).add(property);
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalStateException("Cannot read the properties of " + type.getName(), e);
		}
		return properties;
	}

	private static String normalise(String name) {
		return name.replace("_", "").toLowerCase();
	}

	private static Object newInstance(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create a " + type.getName(), e);
		}
	}

	private static Object invoke(java.lang.reflect.Method method, Object bean, Object... arguments) {
		try {
			return method.invoke(bean, arguments);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot call " + method + " of " + bean.getClass().getName(), e);
		}
	}
}
