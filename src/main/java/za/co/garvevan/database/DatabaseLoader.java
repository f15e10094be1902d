package za.co.garvevan.database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Prepares the database when the container starts: runs the schema file (the schemas, the core's
 * tables and the tables that no entity maps), lets the persistence unit build the tables of the
 * entities, then loads the reference data file.
 */
@Singleton
@Startup
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DatabaseLoader {

	private static final Logger logger = Logger.getLogger(DatabaseLoader.class);

	/** The DDL, on the class path. */
	public static final String SCHEMA_FILE = "srs-schema.sql";

	/** The reference data that the jobs read and no job writes, on the class path. */
	public static final String DATA_FILE = "srs-data.sql";

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@PersistenceContext
	private EntityManager entityManager;

	@PostConstruct
	public void load() {
		try {
			run(SCHEMA_FILE);
			// the first use of the unit builds the entity tables (openjpa.jdbc.SynchronizeMappings)
			entityManager.createNativeQuery("values(1)").getSingleResult();
			run(DATA_FILE);
		} catch (IOException | SQLException e) {
			logger.error("Could not prepare the database", e);
			throw new EJBException("Could not prepare the database", e);
		}
	}

	private void run(String file) throws IOException, SQLException {
		List<String> statements = read(file);
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : statements) {
				try {
					statement.execute(sql);
				} catch (SQLException e) {
					throw new SQLException(file + ": " + e.getMessage() + " in: " + sql, e);
				}
			}
		}
		logger.info("Ran " + statements.size() + " statements of " + file);
	}

	/**
	 * The statements of the file: each ends with a semicolon at the end of a line; lines that
	 * start with -- are comments.
	 */
	static List<String> read(String file) throws IOException {
		InputStream in = DatabaseLoader.class.getClassLoader().getResourceAsStream(file);
		if (in == null) {
			throw new IOException(file + " is not on the class path");
		}
		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.isEmpty() || trimmed.startsWith("--")) {
					continue;
				}
				current.append(line).append('\n');
				if (trimmed.endsWith(";")) {
					String sql = current.toString().trim();
					statements.add(sql.substring(0, sql.length() - 1));
					current.setLength(0);
				}
			}
		}
		return statements;
	}
}
