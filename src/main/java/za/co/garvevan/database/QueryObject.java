package za.co.garvevan.database;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * The open result of a query, with the statement and connection it came from. Close it when done
 * to give the connection back.
 */
public class QueryObject {

	private static final Logger logger = Logger.getLogger(QueryObject.class);

	private final Connection connection;
	private final Statement statement;
	private final ResultSet resultSet;

	QueryObject(Connection connection, Statement statement, ResultSet resultSet) {
		this.connection = connection;
		this.statement = statement;
		this.resultSet = resultSet;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	/**
	 * Writes the whole result as a CSV file: a header line with the column names, then one line per
	 * row. Values holding a comma, quote or line break are quoted.
	 * 
	 * @param fileName
	 *            the file to write; missing folders are created
	 * @return the written file
	 */
	public File exportToCSVFile(String fileName) throws IOException, SQLException {
		File file = new File(fileName);
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory()) {
			Files.createDirectories(folder.toPath());
		}
		if (resultSet.getType() != ResultSet.TYPE_FORWARD_ONLY) {
			resultSet.beforeFirst();
		}
		ResultSetMetaData meta = resultSet.getMetaData();
		int columns = meta.getColumnCount();
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			for (int i = 1; i <= columns; i++) {
				writer.write((i > 1 ? "," : "") + csvValue(meta.getColumnLabel(i)));
			}
			writer.write("\n");
			while (resultSet.next()) {
				for (int i = 1; i <= columns; i++) {
					writer.write((i > 1 ? "," : "") + csvValue(resultSet.getString(i)));
				}
				writer.write("\n");
			}
		}
		return file;
	}

	private static String csvValue(String value) {
		if (value == null) {
			return "";
		}
		if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}

	/**
	 * Closes the result, the statement and the connection; failures are only logged.
	 */
	public void close() {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException e) {
			logger.warn("Unable to close result set", e);
		}
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			logger.warn("Unable to close statement", e);
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			logger.warn("Unable to close connection", e);
		}
	}
}
