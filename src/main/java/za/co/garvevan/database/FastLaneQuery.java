package za.co.garvevan.database;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

import za.co.garvevan.exceptions.fatal.CommunicationException;

/**
 * Runs the fast-lane SQL of the persistence managers on their DataSource, with the values bound as
 * ? parameters: fills rows of a class (FLOs) from the columns that its properties name (ignoring
 * case and underscores, so PRODUCT_CODE fills productCode), reads one column, or changes rows; and
 * builds the where clauses of searches for SQL and JPQL alike.
 */
public final class FastLaneQuery {

	private FastLaneQuery() {
	}

	/**
	 * One new instance of the row class for each row, each property set from the column of its
	 * name; columns that name no property are left out.
	 */
	public static <T> List<T> list(DataSource dataSource, Class<T> rowClass, String sql, Object... parameters) {
		Map<String, Method> setters = setters(rowClass);
		List<T> rows = new ArrayList<T>();
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = prepare(connection, sql, parameters);
				ResultSet rs = statement.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				T row = rowClass.getDeclaredConstructor().newInstance();
				for (int column = 1; column <= meta.getColumnCount(); column++) {
					Method setter = setters.get(normalise(meta.getColumnLabel(column)));
					Object value = setter == null ? null : convert(rs.getObject(column), setter.getParameterTypes()[0]);
					if (value != null) {
						setter.invoke(row, value);
					}
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new CommunicationException("Could not read the database: " + e.getMessage(), e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot fill " + rowClass.getName(), e);
		}
		return rows;
	}

	/**
	 * The values of the first column, converted to the given type.
	 */
	public static <T> List<T> column(DataSource dataSource, Class<T> type, String sql, Object... parameters) {
		List<T> values = new ArrayList<T>();
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = prepare(connection, sql, parameters);
				ResultSet rs = statement.executeQuery()) {
			while (rs.next()) {
				values.add(type.cast(convert(rs.getObject(1), type)));
			}
		} catch (SQLException e) {
			throw new CommunicationException("Could not read the database: " + e.getMessage(), e);
		}
		return values;
	}

	/**
	 * Runs an insert, update or delete.
	 * 
	 * @return the number of rows changed
	 */
	public static int update(DataSource dataSource, String sql, Object... parameters) {
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = prepare(connection, sql, parameters)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new CommunicationException("Could not change the database: " + e.getMessage(), e);
		}
	}

	/**
	 * The first element, or null when the list is empty.
	 */
	public static <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The day of the date, as a SQL date, for comparisons with DATE columns; null stays null.
	 */
	public static java.sql.Date day(Date date) {
		return date == null ? null : new java.sql.Date(DateUtils.truncate(date, Calendar.DATE).getTime());
	}

	/**
	 * One ? marker for each value, separated by commas, for an IN list.
	 */
	public static String markers(int count) {
		return StringUtils.join(Collections.nCopies(count, "?"), ", ");
	}

	/**
	 * The where clause of the criteria, given as pairs of condition and value. A condition applies
	 * when its value is given (not null, empty or false); a condition that ends with ? takes the
	 * value as its parameter, which is added to values (numbered for JPQL).
	 */
	public static String where(List<Object> values, boolean jpql, Object... criteria) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < criteria.length; i += 2) {
			String condition = (String) criteria[i];
			Object value = criteria[i + 1];
			if (value != null && !"".equals(value) && !Boolean.FALSE.equals(value)) {
				if (condition.endsWith("?")) {
					values.add(value);
					condition += jpql ? String.valueOf(values.size()) : "";
				}
				where.append(where.length() == 0 ? " where " : " and ").append(condition);
			}
		}
		return where.toString();
	}

	/**
	 * Sets the values of a JPQL where clause made by {@link #where}.
	 */
	public static <T> TypedQuery<T> bind(TypedQuery<T> query, List<Object> values) {
		for (int i = 0; i < values.size(); i++) {
			query.setParameter(i + 1, values.get(i));
		}
		return query;
	}

	/**
	 * The date as a timestamp parameter, which keeps its time; null stays null.
	 */
	public static Timestamp timestamp(java.util.Date date) {
		return date == null ? null : new Timestamp(date.getTime());
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... parameters) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		try {
			for (int i = 0; i < parameters.length; i++) {
				Object value = parameters[i];
				if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
					value = new Timestamp(((Date) value).getTime());
				}
				statement.setObject(i + 1, value);
			}
		} catch (SQLException e) {
			statement.close();
			throw e;
		}
		return statement;
	}

	private static Map<String, Method> setters(Class<?> rowClass) {
		Map<String, Method> setters = new HashMap<String, Method>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(rowClass).getPropertyDescriptors()) {
				if (property.getWriteMethod() != null) {
					setters.put(normalise(property.getName()), property.getWriteMethod());
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalStateException("Cannot read the properties of " + rowClass.getName(), e);
		}
		return setters;
	}

	private static String normalise(String name) {
		return name.replace("_", "").toLowerCase();
	}

	/**
	 * The column value as the given type: a CLOB to its text, a date to a timestamp, numbers to
	 * the numeric type, Y/1/true (or a non-zero number) to true, text to its first character; null
	 * stays null.
	 */
	private static Object convert(Object value, Class<?> type) throws SQLException {
		Class<?> target = MethodType.methodType(type).wrap().returnType();
		if (value instanceof Clob) {
			value = ((Clob) value).getSubString(1, (int) ((Clob) value).length());
		}
		if (value == null || target.isInstance(value)) {
			return value;
		}
		if (target == Timestamp.class && value instanceof Date) {
			return new Timestamp(((Date) value).getTime());
		}
		String text = value.toString().trim();
		if (target == String.class) {
			return value.toString();
		} else if (target == Character.class) {
			return text.isEmpty() ? null : Character.valueOf(text.charAt(0));
		} else if (target == Boolean.class) {
			return Boolean.valueOf(value instanceof Number ? ((Number) value).intValue() != 0
					: "Y".equalsIgnoreCase(text) || "1".equals(text) || "true".equalsIgnoreCase(text));
		}
		Number number = value instanceof Number ? (Number) value : new BigDecimal(text);
		if (target == Long.class) {
			return Long.valueOf(number.longValue());
		} else if (target == Integer.class) {
			return Integer.valueOf(number.intValue());
		} else if (target == Short.class) {
			return Short.valueOf(number.shortValue());
		} else if (target == Double.class) {
			return Double.valueOf(number.doubleValue());
		} else if (target == BigDecimal.class) {
			return new BigDecimal(number.toString());
		} else if (target == BigInteger.class) {
			return BigInteger.valueOf(number.longValue());
		}
		return value;
	}
}
