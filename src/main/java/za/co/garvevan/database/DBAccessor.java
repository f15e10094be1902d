package za.co.garvevan.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Runs SQL on a DataSource through JDBC: queries that give an open {@link QueryObject}, updates,
 * batches and the copy of a result into a new table.
 */
public class DBAccessor {

	private static final Logger logger = Logger.getLogger(DBAccessor.class);

	/**
	 * Runs a query without parameters.
	 * 
	 * @return the open result; the caller closes it
	 */
	public QueryObject doQuery(String sql, DataSource dataSource) throws SQLException {
		return doQuery(sql, dataSource, Collections.<PreparedStatementObject> emptyList());
	}

	/**
	 * Runs a query with the given parameters. The result can be scrolled back to its start.
	 * 
	 * @return the open result; the caller closes it
	 */
	public QueryObject doQuery(String sql, DataSource dataSource, List<PreparedStatementObject> parameters) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug("Query: " + sql);
		}
		Connection connection = dataSource.getConnection();
		PreparedStatement statement = null;
		try {
			statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setParameters(statement, parameters);
			return new QueryObject(connection, statement, statement.executeQuery());
		} catch (SQLException e) {
			if (statement != null) {
				closeQuietly(statement);
			}
			closeQuietly(connection);
			throw e;
		}
	}

	/**
	 * Runs an insert, update, delete or DDL statement without parameters.
	 * 
	 * @return the number of rows changed
	 */
	public int doUpdateQuery(String sql, DataSource dataSource) throws SQLException {
		return doUpdateQuery(sql, dataSource, Collections.<PreparedStatementObject> emptyList());
	}

	/**
	 * Runs an insert, update, delete or DDL statement with the given parameters.
	 * 
	 * @return the number of rows changed
	 */
	public int doUpdateQuery(String sql, DataSource dataSource, List<PreparedStatementObject> parameters) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug("Update: " + sql);
		}
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			setParameters(statement, parameters);
			return statement.executeUpdate();
		}
	}

	/**
	 * Runs the statements as one JDBC batch.
	 */
	public void doBatchQueries(List<String> sqls, DataSource dataSource) throws SQLException {
		if (sqls.isEmpty()) {
			return;
		}
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : sqls) {
				statement.addBatch(sql);
			}
			statement.executeBatch();
		}
		logger.debug("Ran a batch of " + sqls.size() + " statements");
	}

	/**
	 * Copies a result into a new table &lt;schema&gt;.&lt;table&gt; on another database: an
	 * existing table of that name is dropped, the table is created with the columns of the result,
	 * and every row is inserted. The result is moved back to its start afterwards.
	 * 
	 * @return the qualified name of the new table
	 */
	public String createReplicaTableOnAnotherDatabaseUsingResultSet(ResultSet data, DataSource newDatabase, String schemaName, String newTableName)
			throws SQLException {
		if (data == null || newDatabase == null) {
			throw new SQLException("The result set and the database to copy it to are required");
		}
		if (schemaName == null || newTableName == null) {
			throw new SQLException("The schema name and the table name of the copy are required");
		}
		String table = schemaName + "." + newTableName;
		ResultSetMetaData meta = data.getMetaData();
		int columns = meta.getColumnCount();

		try {
			doUpdateQuery("drop table " + table, newDatabase);
		} catch (SQLException e) {
			logger.debug("No table " + table + " to drop");
		}

		StringBuilder create = new StringBuilder("create table ").append(table).append(" (");
		StringBuilder insert = new StringBuilder("insert into ").append(table).append(" values (");
		for (int i = 1; i <= columns; i++) {
			if (i > 1) {
				create.append(", ");
				insert.append(", ");
			}
			create.append(meta.getColumnLabel(i)).append(' ').append(columnDefinition(meta, i));
			insert.append('?');
		}
		doUpdateQuery(create.append(')').toString(), newDatabase);

		int rows = 0;
		try (Connection connection = newDatabase.getConnection();
				PreparedStatement statement = connection.prepareStatement(insert.append(')').toString())) {
			while (data.next()) {
				for (int i = 1; i <= columns; i++) {
					Object value = data.getObject(i);
					if (value == null) {
						statement.setNull(i, meta.getColumnType(i));
					} else {
						statement.setObject(i, value);
					}
				}
				statement.addBatch();
				rows++;
			}
			if (rows > 0) {
				statement.executeBatch();
			}
		}
		if (data.getType() != ResultSet.TYPE_FORWARD_ONLY) {
			data.beforeFirst();
		}
		logger.info("Copied " + rows + " rows into " + table);
		return table;
	}

	private static String columnDefinition(ResultSetMetaData meta, int column) throws SQLException {
		switch (meta.getColumnType(column)) {
		case Types.DECIMAL:
		case Types.NUMERIC:
			return "decimal(" + Math.max(1, meta.getPrecision(column)) + "," + Math.max(0, meta.getScale(column)) + ")";
		case Types.BIGINT:
			return "bigint";
		case Types.INTEGER:
			return "integer";
		case Types.SMALLINT:
		case Types.TINYINT:
			return "smallint";
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return "double";
		case Types.BOOLEAN:
		case Types.BIT:
			return "boolean";
		case Types.DATE:
			return "date";
		case Types.TIME:
			return "time";
		case Types.TIMESTAMP:
			return "timestamp";
		case Types.CHAR:
		case Types.VARCHAR:
			int length = meta.getPrecision(column);
			return "varchar(" + (length > 0 ? length : 255) + ")";
		default:
			return "varchar(255)";
		}
	}

	/**
	 * Sets each parameter at its position. A java.util.Date that is no JDBC type is set as a
	 * date; a java.sql.Timestamp keeps its time.
	 */
	private static void setParameters(PreparedStatement statement, List<PreparedStatementObject> parameters) throws SQLException {
		if (parameters == null) {
			return;
		}
		for (PreparedStatementObject parameter : parameters) {
			Object value = parameter.getValue();
			if (value == null) {
				statement.setNull(parameter.getIndex(), Types.NULL);
			} else if (value instanceof Timestamp || value instanceof java.sql.Date || value instanceof java.sql.Time) {
				statement.setObject(parameter.getIndex(), value);
			} else if (value instanceof Date) {
				statement.setDate(parameter.getIndex(), new java.sql.Date(((Date) value).getTime()));
			} else {
				statement.setObject(parameter.getIndex(), value);
			}
		}
	}

	private static void closeQuietly(AutoCloseable resource) {
		try {
			resource.close();
		} catch (Exception e) {
			logger.warn("Unable to close " + resource, e);
		}
	}
}
