package za.co.garvevan.database.enums;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.dto.databaseenum.DatabaseEnumDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;

/**
 * Reads the database enumerations (the ENUM_ tables of id, name and any further columns) into
 * their DTO classes, each from its own table. Callers get copies, so the kept rows stay as read.
 */
public final class DatabaseEnumHelper {

	private static final Logger logger = Logger.getLogger(DatabaseEnumHelper.class);

	private static final String DTO_PACKAGE = "za.co.garvevan.dto.databaseenum.";

	/** DTO class name (below dto.databaseenum) to its table. */
	private static final Map<String, String> TABLES = new HashMap<String, String>();

	/** DTO class name to the DataSource its table is in. */
	private static final Map<String, String> DATASOURCES = new HashMap<String, String>();

	static {
		table("BranchCategoryEnumDTO", "party.ENUM_BRANCHCATEGORY", "PartyDatasource");
		table("CostCenterDBEnumDTO", "party.ENUM_COSTCENTRE", "PartyDatasource");
		table("CountryCodeDBEnumDTO", "party.ENUM_COUNTRYCODE", "PartyDatasource");
		table("EthnicityDBEnumDTO", "party.ENUM_ETHNICITY", "PartyDatasource");
		table("FAISSupervisionTypeDBEnumDTO", "party.ENUM_FAISSUPERVISIONTYPE", "PartyDatasource");
		table("GenderDBEnumDTO", "party.ENUM_GENDER", "PartyDatasource");
		table("JobTitleDBEnumDTO", "party.ENUM_JOBTITLE", "PartyDatasource");
		table("LanguagePreferenceDBEnumDTO", "party.ENUM_LANGUAGEPREFERENCE", "PartyDatasource");
		table("LegalFormDBEnumDTO", "party.ENUM_LEGALFORM", "PartyDatasource");
		table("LongTermInsuranceCategoryDBEnumDTO", "agreement.ENUM_LONGTERMINSURANCECATEGORY", "AgreementDatasource");
		table("MaritalStatusDBEnumDTO", "party.ENUM_MARITALSTATUS", "PartyDatasource");
		table("OrganisationExternalTypeEnumDTO", "party.ENUM_ORGANISATIONEXTERNALTYPE", "PartyDatasource");
		table("PartyStatusDBEnumDTO", "party.ENUM_PARTYSTATUS", "PartyDatasource");
		table("PostalAddressTypeDBEnumDTO", "party.ENUM_POSTALADDRESSTYPE", "PartyDatasource");
		table("PrefixTitleDBEnumDTO", "party.ENUM_PREFIXTITLE", "PartyDatasource");
		table("rating.PostalProvinceDBEnumDTO", "rating.ENUM_POSTALPROVINCE", "RatingDatasource");
		table("rating.PostalRegionDBEnumDTO", "rating.ENUM_POSTALREGION", "RatingDatasource");
	}

	/** Rows read so far, by DTO class, in key order. */
	private static final Map<Class<?>, List<DatabaseEnumDTO>> CACHE = new HashMap<Class<?>, List<DatabaseEnumDTO>>();

	private DatabaseEnumHelper() {
	}

	private static void table(String dtoName, String table, String dataSource) {
		TABLES.put(DTO_PACKAGE + dtoName, table);
		DATASOURCES.put(DTO_PACKAGE + dtoName, dataSource);
	}

	/**
	 * All values of the enumeration, in key order, read once and then kept.
	 */
	public static <T> List<T> getDatabaseDTO(Class<T> type) {
		return getDatabaseDTO(type, false, false, true, false);
	}

	/**
	 * The values of the enumeration, sorted by name or by key, leaving out the key 0 row (the
	 * "unknown" entry) when asked, and read once and kept when useCache is true.
	 */
	public static <T> List<T> getDatabaseDTO(Class<T> type, boolean sortByName, boolean excludeZeroKey, boolean useCache) {
		return getDatabaseDTO(type, sortByName, excludeZeroKey, useCache, false);
	}

	/**
	 * As the four-argument form; descending reverses the order.
	 */
	public static <T> List<T> getDatabaseDTO(Class<T> type, boolean sortByName, boolean excludeZeroKey, boolean useCache,
			boolean descending) {
		List<DatabaseEnumDTO> rows = new ArrayList<DatabaseEnumDTO>(getRows(type, useCache));
		if (sortByName) {
			Collections.sort(rows, new Comparator<DatabaseEnumDTO>() {
				public int compare(DatabaseEnumDTO a, DatabaseEnumDTO b) {
					return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
				}
			});
		}
		if (descending) {
			Collections.reverse(rows);
		}
		List<T> result = new ArrayList<T>(rows.size());
		for (DatabaseEnumDTO row : rows) {
			if (excludeZeroKey && "0".equals(row.getKey())) {
				continue;
			}
			result.add(type.cast(SerializationUtils.clone(row)));
		}
		return result;
	}

	/**
	 * The value with the given numeric key. IllegalArgumentException when the enumeration has none.
	 */
	public static <T> T getDatabaseEnumUsingKey(Class<T> type, int key) {
		return getDatabaseEnumUsingKey(type, String.valueOf(key));
	}

	/**
	 * The value with the given key. IllegalArgumentException when the enumeration has none.
	 */
	public static <T> T getDatabaseEnumUsingKey(Class<T> type, String key) {
		String wanted = key == null ? null : key.trim();
		for (DatabaseEnumDTO row : getRows(type, true)) {
			if (row.getKey() != null && row.getKey().trim().equals(wanted)) {
				return type.cast(SerializationUtils.clone(row));
			}
		}
		throw new IllegalArgumentException("No " + type.getSimpleName() + " with key " + key);
	}

	/**
	 * The value with the given name, ignoring case and surrounding blanks; the enumeration is read
	 * again, so values inserted since are found. IllegalArgumentException when it has none.
	 */
	public static <T> T getDatabaseEnumUsingName(Class<T> type, String name) {
		String wanted = name == null ? null : name.trim();
		for (DatabaseEnumDTO row : getRows(type, false)) {
			if (row.getName() != null && row.getName().trim().equalsIgnoreCase(wanted)) {
				return type.cast(SerializationUtils.clone(row));
			}
		}
		throw new IllegalArgumentException("No " + type.getSimpleName() + " named '" + name + "'");
	}

	private static List<DatabaseEnumDTO> getRows(Class<?> type, boolean useCache) {
		synchronized (CACHE) {
			List<DatabaseEnumDTO> rows = useCache ? CACHE.get(type) : null;
			if (rows == null) {
				rows = read(type);
				CACHE.put(type, rows);
			}
			return rows;
		}
	}

	/**
	 * Reads the table of the enumeration: the id column becomes the key, and every other column
	 * goes to the DTO's setter of the same name (name, sarsCode, provinceId, ...).
	 */
	private static List<DatabaseEnumDTO> read(Class<?> type) {
		String table = TABLES.get(type.getName());
		if (table == null) {
			throw new IllegalArgumentException("Not a database enumeration: " + type.getName());
		}
		List<DatabaseEnumDTO> rows = new ArrayList<DatabaseEnumDTO>();
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			connection = lookupDataSource(DATASOURCES.get(type.getName())).getConnection();
			statement = connection.prepareStatement("select * from " + table + " order by id");
			resultSet = statement.executeQuery();
			ResultSetMetaData metaData = resultSet.getMetaData();
			while (resultSet.next()) {
				DatabaseEnumDTO row = (DatabaseEnumDTO) type.getDeclaredConstructor().newInstance();
				for (int column = 1; column <= metaData.getColumnCount(); column++) {
					String label = metaData.getColumnLabel(column);
					set(row, "id".equalsIgnoreCase(label) ? "key" : label, resultSet.getObject(column));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new CommunicationException("Could not read " + table, e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		} finally {
			close(resultSet, statement, connection);
		}
		logger.debug("Read " + rows.size() + " values of " + type.getSimpleName() + " from " + table);
		return rows;
	}

	private static DataSource lookupDataSource(String name) {
		try {
			return (DataSource) new InitialContext().lookup(name);
		} catch (NamingException e) {
			throw new CommunicationException("DataSource " + name + " not found", e);
		}
	}

	private static void close(ResultSet resultSet, PreparedStatement statement, Connection connection) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
			if (statement != null) {
				statement.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			logger.warn("Could not close the enumeration query", e);
		}
	}

	/**
	 * Sets the column's value through the DTO's setter of that name, converted to the setter's
	 * type; a column that the DTO has no setter for is left out.
	 */
	private static void set(Object dto, String property, Object value) throws ReflectiveOperationException {
		for (Method method : dto.getClass().getMethods()) {
			if (method.getName().equalsIgnoreCase("set" + property) && method.getParameterTypes().length == 1) {
				Class<?> param = method.getParameterTypes()[0];
				if (value == null) {
					if (!param.isPrimitive()) {
						method.invoke(dto, (Object) null);
					}
				} else if (param == String.class) {
					method.invoke(dto, value.toString().trim());
				} else if (param == int.class || param == Integer.class) {
					method.invoke(dto, Integer.valueOf(((Number) value).intValue()));
				} else if (param == long.class || param == Long.class) {
					method.invoke(dto, Long.valueOf(((Number) value).longValue()));
				} else {
					method.invoke(dto, value);
				}
				return;
			}
		}
	}
}
