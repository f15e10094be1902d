package za.co.garvevan.persistence.rating;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Cache of the fit and proper settings kept in the rating table SRS.FIT_PROPER_PROPERTIES (one
 * row per setting, by name). The table is read on first use and again after resetCache.
 */
public final class RatingFitAndProperProperties {

	/**
	 * The fit and proper settings, named as their rows in the table.
	 */
	public enum FitAndProperRatingProperty {
		CPD_HOURS_REQUIRED,
		HON_AND_INTEGRITY_CHECK_MONTH
	}

	private static final String DATASOURCE = "jdbc/rating/RatingDataSource";
	private static final String QUERY = "SELECT NAME, VALUE FROM SRS.FIT_PROPER_PROPERTIES";
	private static final RatingFitAndProperProperties INSTANCE = new RatingFitAndProperProperties();
	private static final Logger logger = Logger.getLogger(RatingFitAndProperProperties.class);

	private Map<String, String> values;

	private RatingFitAndProperProperties() {
	}

	public static RatingFitAndProperProperties getInstance() {
		return INSTANCE;
	}

	/**
	 * The value of the setting, or null when the table has no row for it.
	 */
	public synchronized String getParameter(FitAndProperRatingProperty property) {
		if (values == null) {
			values = load();
		}
		return values.get(property.name());
	}

	/**
	 * Drops the cached values, so that the next read takes them from the table again.
	 */
	public synchronized void resetCache() {
		values = null;
	}

	private Map<String, String> load() {
		Map<String, String> loaded = new HashMap<String, String>();
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup(DATASOURCE);
			try (Connection connection = dataSource.getConnection();
					PreparedStatement statement = connection.prepareStatement(QUERY);
					ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					String name = rs.getString("NAME");
					if (name != null) {
						loaded.put(name.trim().toUpperCase(), rs.getString("VALUE"));
					}
				}
			}
		} catch (NamingException e) {
			throw new IllegalStateException("The rating data source " + DATASOURCE + " is not available", e);
		} catch (SQLException e) {
			throw new IllegalStateException("Could not read the fit and proper properties: " + e.getMessage(), e);
		}
		logger.info("Loaded " + loaded.size() + " fit and proper properties");
		return loaded;
	}
}
