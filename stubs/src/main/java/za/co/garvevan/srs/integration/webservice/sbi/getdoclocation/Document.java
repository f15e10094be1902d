// Stand-in for the client classes of the outside SBI document location web service: a located document.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

/**
 * A document and the path of its file on the share; the path is empty for an unknown document.
 */
public class Document {

	private String docId;
	private String docLocation;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocLocation() {
		return docLocation;
	}

	public void setDocLocation(String docLocation) {
		this.docLocation = docLocation;
	}
}
