// Stand-in for the client of the outside SBI document location web service: answers on this machine from a local folder.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

import za.co.garvevan.interfaces.services.SBIDocumentType;

/**
 * The document location service; its port is {@link FolderDocumentStore}, which calls no other
 * machine.
 */
public class GetDocLocationServiceInstance {

	private final ITwoWayAsync port = new FolderDocumentStore();

	/**
	 * @return the request for the document of the given kind and id, asked by the user, to be
	 *         named under the share
	 */
	public DocLocationRequest initialiseDocRequest(long docId, String uacfId, SBIDocumentType docType, String share) {
		DocLocationRequest request = new DocLocationRequest();
		request.setDocId(String.valueOf(docId));
		request.setUacfId(uacfId);
		request.setDocType(docType.name());
		request.setShare(share);
		return request;
	}

	public ITwoWayAsync getWSHttpBindingITwoWayAsync() {
		return port;
	}
}
