package za.co.garvevan.xml.queries;

import za.co.garvevan.business.xmlreaders.SRSJAXBReader;

/**
 * Gives the business layer its queries from the query file, by database and id.
 */
public final class QueryHelper {

	private QueryHelper() {
	}

	/**
	 * @return the query with the given id for the database, or null when the query file holds
	 *         none
	 */
	public static Query getBusinessLayerQuery(String database, String queryId) {
		return new SRSJAXBReader().getDatabaseQuery(database, queryId);
	}
}
