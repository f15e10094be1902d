// Stand-in for the core system (outside this program): the JDBC access its agreement, money, account and party beans share.
package za.co.garvevan.stubs.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Runs statements with ? parameters on the core's tables through the container's DataSource
 * AgreementDatasource, so that they join the caller's transaction. A failing statement is a system
 * failure (EJBException).
 */
public final class Db {

	/** Reads one row of a result. */
	public interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	private static volatile DataSource dataSource;

	private Db() {
	}

	/**
	 * Every row the query gives, read by the reader.
	 */
	public static <T> List<T> list(String sql, Row<T> row, Object... params) {
		try (Connection connection = dataSource().getConnection(); PreparedStatement statement = prepare(connection, sql, params);
				ResultSet rs = statement.executeQuery()) {
			List<T> ret = new ArrayList<T>();
			while (rs.next()) {
				ret.add(row.read(rs));
			}
			return ret;
		} catch (SQLException e) {
			throw new EJBException(sql, e);
		}
	}

	/**
	 * The first row the query gives, or null when it gives none.
	 */
	public static <T> T first(String sql, Row<T> row, Object... params) {
		List<T> ret = list(sql, row, params);
		return ret.isEmpty() ? null : ret.get(0);
	}

	/**
	 * The first column of every row, as longs.
	 */
	public static List<Long> longs(String sql, Object... params) {
		return list(sql, rs -> rs.getLong(1), params);
	}

	/**
	 * Runs an insert, update or delete and returns the number of rows it touched.
	 */
	public static int update(String sql, Object... params) {
		try (Connection connection = dataSource().getConnection(); PreparedStatement statement = prepare(connection, sql, params)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new EJBException(sql, e);
		}
	}

	/**
	 * A new oid for a row of the core's tables.
	 */
	public static long nextOid() {
		return longs("VALUES NEXT VALUE FOR AGREEMENT.OID_SEQ").get(0);
	}

	/**
	 * The timestamp of the column as a plain date, or null.
	 */
	public static Date date(ResultSet rs, String column) throws SQLException {
		Timestamp value = rs.getTimestamp(column);
		return value == null ? null : new Date(value.getTime());
	}

	/**
	 * The long of the column, or null when it is null.
	 */
	public static Long nullableLong(ResultSet rs, String column) throws SQLException {
		long value = rs.getLong(column);
		return rs.wasNull() ? null : value;
	}

	private static DataSource dataSource() {
		if (dataSource == null) {
			try {
				dataSource = (DataSource) new InitialContext().lookup("AgreementDatasource");
			} catch (NamingException e) {
				throw new EJBException("No AgreementDatasource", e);
			}
		}
		return dataSource;
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		int i = 1;
		for (Object param : params) {
			if (param instanceof Collection) {
				for (Object element : (Collection<?>) param) {
					statement.setObject(i++, element);
				}
			} else {
				statement.setObject(i++, param instanceof Date && !(param instanceof Timestamp) ? new Timestamp(((Date) param).getTime()) : param);
			}
		}
		return statement;
	}
}
