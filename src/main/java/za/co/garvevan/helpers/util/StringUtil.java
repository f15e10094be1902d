package za.co.garvevan.helpers.util;

/**
 * Small string helpers.
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return the text, or "" for null
	 */
	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
}
