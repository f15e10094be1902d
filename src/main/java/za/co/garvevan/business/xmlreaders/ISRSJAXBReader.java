package za.co.garvevan.business.xmlreaders;

import za.co.garvevan.xml.queries.Query;

/**
 * Reads the SQL queries of the application from its query file.
 */
public interface ISRSJAXBReader {

	/**
	 * @param database
	 *            the database the query runs on, for example "Agreement"
	 * @param queryId
	 *            the id of the query within that database
	 * @return the query, or null when the query file holds no query with that id for the database
	 */
	public Query getDatabaseQuery(String database, String queryId);
}
