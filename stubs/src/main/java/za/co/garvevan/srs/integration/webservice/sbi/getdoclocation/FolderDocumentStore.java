// Stand-in for the outside SBI document store: finds a document's file under a local folder, on this machine.
package za.co.garvevan.srs.integration.webservice.sbi.getdoclocation;

import java.io.File;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;

/**
 * The document store behind the share. On this machine the share is the folder of the parameter
 * webservice.sbi.doclocation.folder; it holds one sub-folder per document kind
 * (ECS_DOCUMENT, INFOSLIP_DOCUMENT), and in it each document as a file named by its id
 * (1111.TIF). The answer names the file under the share given in the request, in this machine's
 * path form; for a document with no file the location is empty.
 */
public class FolderDocumentStore implements ITwoWayAsync {

	private static final Logger logger = Logger.getLogger(FolderDocumentStore.class);

	@Override
	public DocLocationResponse docRetrieve(DocLocationRequest request) {
		String folder = (String) HelpersParameterFactory.getInstance().getParameter(
				HelperConfigParameterTypes.WEBSERVICE_SBI_DOCLOCATION_FOLDER, String.class);
		File file = find(new File(folder, request.getDocType()), request.getDocId());

		Document document = new Document();
		document.setDocId(request.getDocId());
		if (file != null) {
			document.setDocLocation(request.getShare() + File.separator + request.getDocType() + File.separator + file.getName());
		} else {
			document.setDocLocation("");
		}
		logger.info("Document " + request.getDocType() + " " + request.getDocId() + " asked by " + request.getUacfId() + ": "
				+ (file != null ? file.getAbsolutePath() : "not found"));
		DocLocationResponse response = new DocLocationResponse();
		response.setDocument(document);
		return response;
	}

	/**
	 * @return the file in the folder whose name without its extension is the document id, or null
	 */
	private static File find(File folder, String docId) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				int dot = name.lastIndexOf('.');
				if (file.isFile() && (dot < 0 ? name : name.substring(0, dot)).equals(docId)) {
					return file;
				}
			}
		}
		return null;
	}
}
