package za.co.garvevan.database;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;
import javax.sql.DataSource;


/**
 * Runs fast-lane SQL with ? parameters and fills one FLO a row, each column into the property that
 * its label names (case is ignored); builds the where clauses of searches for SQL and JPQL alike.
 */
public final class FastLaneQuery {

	private FastLaneQuery() {
	}

	public static <T> List<T> list(DataSource dataSource, Class<T> floClass, String sql, Object... values) {
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method method : floClass.getMethods()) {
			if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
				setters.put(method.getName().substring(3).toUpperCase(), method);
			}
		}
		QueryObject query = null;
		try {
			query = new DBAccessor().doQuery(sql, dataSource, parameters(values));
			ResultSet resultSet = query.getResultSet();
			ResultSetMetaData meta = resultSet.getMetaData();
			List<T> result = new ArrayList<T>();
			while (resultSet.next()) {
				T flo = floClass.getDeclaredConstructor().newInstance();
				for (int column = 1; column <= meta.getColumnCount(); column++) {
					Method setter = setters.get(meta.getColumnLabel(column).toUpperCase());
					Object value = resultSet.getObject(column);
					if (setter != null && value != null) {
						setter.invoke(flo, convert(value, setter.getParameterTypes()[0]));
					}
				}
				result.add(flo);
			}
			return result;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new PersistenceException("Unable to read " + floClass.getSimpleName() + " with: " + sql, e);
		} finally {
			if (query != null) {
				query.close();
			}
		}
	}

	/**
	 * Runs an insert, update or delete and gives the number of rows it changed.
	 */
	public static int update(DataSource dataSource, String sql, Object... values) {
		try {
			return new DBAccessor().doUpdateQuery(sql, dataSource, parameters(values));
		} catch (SQLException e) {
			throw new PersistenceException("Unable to run: " + sql, e);
		}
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

	private static List<PreparedStatementObject> parameters(Object... values) {
		List<PreparedStatementObject> parameters = new ArrayList<PreparedStatementObject>(values.length);
		for (int i = 0; i < values.length; i++) {
			parameters.add(new PreparedStatementObject(i + 1, values[i]));
		}
		return parameters;
	}

	private static Object convert(Object value, Class<?> type) throws SQLException {
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		if (value instanceof Number) {
			Number number = (Number) value;
			if (type == short.class || type == Short.class) {
				return number.shortValue();
			} else if (type == int.class || type == Integer.class) {
				return number.intValue();
			} else if (type == long.class || type == Long.class) {
				return number.longValue();
			} else if (type == BigDecimal.class) {
				return new BigDecimal(number.toString());
			}
		}
		if (type == Timestamp.class && value instanceof java.util.Date && !(value instanceof Timestamp)) {
			return new Timestamp(((java.util.Date) value).getTime());
		}
		return value;
	}
}
