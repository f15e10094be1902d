package za.co.garvevan.xml.queries;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A query of the query file (srs-queries.xml), read by its database and id:
 *
 * <pre>
 * &lt;database name="Agreement"&gt;
 *   &lt;query id="DPE_EXTRACT_QRY_AGMT"&gt;
 *     &lt;sql&gt;select ... where ...&lt;/sql&gt;
 *     &lt;parameter name="CommKind"&gt; and a.commkind in (#?#)&lt;/parameter&gt;
 *   &lt;/query&gt;
 * &lt;/database&gt;
 * </pre>
 *
 * The optional parameters are pieces of SQL that the caller adds to the query by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query", propOrder = {"query", "queryParameter"})
public class Query {

	@XmlAttribute(name = "id")
	private String id;
	@XmlElement(name = "sql")
	private String query;
	@XmlElement(name = "parameter")
	private ArrayList<QueryParameter> queryParameter;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The SQL of the query.
	 */
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public ArrayList<QueryParameter> getQueryParameter() {
		if (queryParameter == null) {
			queryParameter = new ArrayList<QueryParameter>();
		}
		return queryParameter;
	}
}
