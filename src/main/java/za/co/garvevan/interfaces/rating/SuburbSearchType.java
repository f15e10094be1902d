package za.co.garvevan.interfaces.rating;

/**
 * What a suburb search matches on.
 */
public enum SuburbSearchType {

	SUBURB_NAME;
}
