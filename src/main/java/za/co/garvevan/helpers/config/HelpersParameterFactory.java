package za.co.garvevan.helpers.config;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;

import za.co.garvevan.common.context.ParameterFactory;

/**
 * Reads the configuration parameters of the application from the parameter file on the class path.
 * A value may name system properties as ${name}; they are replaced when the value is read.
 */
public class HelpersParameterFactory implements ParameterFactory {

	/** The parameter file, at the root of the class path. */
	private static final String PARAMETER_FILE = "srs-parameters.properties";

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final Logger logger = Logger.getLogger(HelpersParameterFactory.class);

	private static HelpersParameterFactory instance;

	private final Properties parameters = new Properties();

	private HelpersParameterFactory() {
		InputStream in = HelpersParameterFactory.class.getClassLoader().getResourceAsStream(PARAMETER_FILE);
		if (in == null) {
			logger.warn("Parameter file " + PARAMETER_FILE + " not found on the class path, no parameters are set");
			return;
		}
		try {
			parameters.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the parameter file " + PARAMETER_FILE, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				logger.warn("Unable to close the parameter file " + PARAMETER_FILE, e);
			}
		}
	}

	public static synchronized HelpersParameterFactory getInstance() {
		if (instance == null) {
			instance = new HelpersParameterFactory();
		}
		return instance;
	}

	/**
	 * @param key
	 *            the key of the parameter
	 * @return the value of the parameter with the system properties it names filled in, or null
	 *         when the parameter is not set
	 */
	@Override
	public String getParameter(String key) {
		String value = parameters.getProperty(key);
		return value == null ? null : resolveSystemProperties(value.trim());
	}

	/**
	 * Gives a typed parameter in the requested type: String, Integer, Long, Boolean or Date (written
	 * yyyy-MM-dd). A parameter that is not set gives its default value.
	 * 
	 * @throws IllegalArgumentException
	 *             when the value cannot be read as the requested type
	 */
	public Object getParameter(HelperConfigParameterTypes type, Class<?> valueType) {
		String value = getParameter(type.getKey());
		if (value == null) {
			Object defaultValue = type.getDefaultValue();
			if (defaultValue == null || valueType.isInstance(defaultValue)) {
				return defaultValue;
			}
			value = String.valueOf(defaultValue);
		}
		return convert(type, value, valueType);
	}

	private Object convert(HelperConfigParameterTypes type, String value, Class<?> valueType) {
		try {
			if (valueType == String.class) {
				return value;
			} else if (valueType == Integer.class) {
				return Integer.valueOf(value);
			} else if (valueType == Long.class) {
				return Long.valueOf(value);
			} else if (valueType == Boolean.class) {
				return Boolean.valueOf(value);
			} else if (valueType == Date.class) {
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
				format.setLenient(false);
				return format.parse(value);
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Parameter " + type.getKey() + " is not a number: " + value, e);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Parameter " + type.getKey() + " is not a date (" + DATE_FORMAT + "): " + value, e);
		}
		throw new IllegalArgumentException("Parameter " + type.getKey() + " can not be read as " + valueType.getName());
	}

	/**
	 * Replaces each ${name} by the system property of that name; unknown names stay as written.
	 */
	private static String resolveSystemProperties(String value) {
		StringBuilder result = new StringBuilder(value.length());
		int from = 0;
		int start;
		while ((start = value.indexOf("${", from)) >= 0) {
			int end = value.indexOf('}', start);
			if (end < 0) {
				break;
			}
			String property = System.getProperty(value.substring(start + 2, end));
			result.append(value, from, start);
			result.append(property != null ? property : value.substring(start, end + 1));
			from = end + 1;
		}
		result.append(value.substring(from));
		return result.toString();
	}
}
