package za.co.garvevan.business.xmlreaders;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

import za.co.garvevan.xml.queries.Query;

/**
 * Reads XML through JAXB: whole documents into their root object, and single queries out of the
 * query file. The query file, srs-queries.xml at the root of the class path, holds one
 * &lt;database name="..."&gt; element per database, and in it one element per query whose id
 * attribute names the query; that element is read as a {@link Query}.
 */
public class SRSJAXBReader implements ISRSJAXBReader {

	/** The query file, at the root of the class path. */
	private static final String QUERY_FILE = "srs-queries.xml";

	private static final String DATABASE_ELEMENT = "database";
	private static final String DATABASE_NAME_ATTRIBUTE = "name";
	private static final String QUERY_ID_ATTRIBUTE = "id";

	private static final Logger logger = Logger.getLogger(SRSJAXBReader.class);

	private static final Map<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<Class<?>, JAXBContext>();

	/** Queries already read, by database and id. */
	private static final Map<String, Query> queries = new ConcurrentHashMap<String, Query>();

	/**
	 * Reads an XML document into an object of the given JAXB class.
	 * 
	 * @return the root object of the document
	 */
	public static Object getXMLRoot(Class<?> rootClass, String xml) throws JAXBException {
		Object root = getContext(rootClass).createUnmarshaller().unmarshal(new StringReader(xml));
		return root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
	}

	@Override
	public Query getDatabaseQuery(String database, String queryId) {
		String key = database + "/" + queryId;
		Query query = queries.get(key);
		if (query == null) {
			query = readQuery(database, queryId);
			if (query != null) {
				queries.put(key, query);
			}
		}
		return query;
	}

	private Query readQuery(String database, String queryId) {
		InputStream in = SRSJAXBReader.class.getClassLoader().getResourceAsStream(QUERY_FILE);
		if (in == null) {
			logger.error("Query file " + QUERY_FILE + " not found on the class path, query " + database + "/" + queryId + " is unknown");
			return null;
		}
		try {
			XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
			try {
				boolean inDatabase = false;
				while (reader.hasNext()) {
					int event = reader.next();
					if (event == XMLStreamConstants.START_ELEMENT) {
						if (DATABASE_ELEMENT.equals(reader.getLocalName())) {
							inDatabase = database.equals(reader.getAttributeValue(null, DATABASE_NAME_ATTRIBUTE));
						} else if (inDatabase && queryId.equals(reader.getAttributeValue(null, QUERY_ID_ATTRIBUTE))) {
							return getContext(Query.class).createUnmarshaller().unmarshal(reader, Query.class).getValue();
						}
					} else if (event == XMLStreamConstants.END_ELEMENT && DATABASE_ELEMENT.equals(reader.getLocalName())) {
						inDatabase = false;
					}
				}
			} finally {
				reader.close();
			}
		} catch (XMLStreamException e) {
			throw new IllegalStateException("Unable to read the query file " + QUERY_FILE, e);
		} catch (JAXBException e) {
			throw new IllegalStateException("Unable to read query " + database + "/" + queryId + " from " + QUERY_FILE, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				logger.warn("Unable to close the query file " + QUERY_FILE, e);
			}
		}
		logger.warn("No query " + queryId + " for database " + database + " in " + QUERY_FILE);
		return null;
	}

	private static JAXBContext getContext(Class<?> type) throws JAXBException {
		JAXBContext context = contexts.get(type);
		if (context == null) {
			context = JAXBContext.newInstance(type);
			contexts.put(type, context);
		}
		return context;
	}
}
