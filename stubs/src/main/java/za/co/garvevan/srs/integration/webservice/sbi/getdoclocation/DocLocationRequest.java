// Stand-in for the client classes of the outside SBI document location web service: its request.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

/**
 * The document asked for, the user who asks and the share the answer is to name.
 */
public class DocLocationRequest {

	private String docId;
	private String uacfId;
	private String docType;
	private String share;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getUacfId() {
		return uacfId;
	}

	public void setUacfId(String uacfId) {
		this.uacfId = uacfId;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}
}
