// Stand-in for the client classes of the outside SBI document location web service: its answer.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

/**
 * The answer to a {@link DocLocationRequest}.
 */
public class DocLocationResponse {

	private Document document;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
