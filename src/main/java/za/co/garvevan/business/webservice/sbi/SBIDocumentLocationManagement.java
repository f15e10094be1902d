/*
 * Resolves an SBI document to a local file and returns its URI. The method reads a network share
 * path and a local folder from configuration, using the defaults instead on a developer PC. It
 * then asks the document-location web service where the document is and rewrites that path so it
 * sits under the local folder. A TIF file is first converted to a PDF beside it. The URI is
 * returned only when the file exists. An empty location gives DataNotFoundException; a missing
 * file, a failed conversion or any other runtime error gives CommunicationException.
 */
package za.co.garvevan.business.webservice.sbi;

import java.io.File;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.URI;
import java.net.UnknownHostException;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.webservice.sbi.util.TiffToPdfConverter;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.interfaces.services.SBIDocumentType;
import za.co.garvevan.srs.integration.webservice.sbi.getdoclocation.DocLocationRequest;
import za.co.garvevan.srs.integration.webservice.sbi.getdoclocation.DocLocationResponse;
import za.co.garvevan.srs.integration.webservice.sbi.getdoclocation.GetDocLocationServiceInstance;

@Stateless
public class SBIDocumentLocationManagement implements ISBIDocumentLocationManagement, Serializable {

	private static final long serialVersionUID = 8579743548407057823L;

	private Boolean isDevelopmentPc;
	/**
	 * Compared against upper-cased paths, so the extension match ignores case.
	 */
	private static final String TIF_FILE_EXTN = ".TIF";
	private static final String PDF_FILE_EXTN = ".PDF";

	Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Runs a lookup with fixed sample arguments outside the container.
	 */
	public static void main(String[] args){
		try {
			new SBIDocumentLocationManagement().retrieveDocument(SBIDocumentType.ECS_DOCUMENT, "usr0001", 1111);
		} catch (DataNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public URI retrieveDocument(SBIDocumentType doctype, String uacfId, long documentId) throws DataNotFoundException {

		long start = System.currentTimeMillis();
		try {
			// shareLoc is the prefix the service reports paths under; localLoc is where the same
			// files are reached from this machine.
			String shareLoc = (String) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.WEBSERVICE_SBI_DOCLOCATION_SHARE, String.class);
			String localLoc = (String) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.WEBSERVICE_SBI_DOCLOCATION_FOLDER, String.class);

			if (isDevelopmentPc()) {
				shareLoc = (String) HelperConfigParameterTypes.WEBSERVICE_SBI_DOCLOCATION_SHARE.getDefaultValue();
				localLoc = (String) HelperConfigParameterTypes.WEBSERVICE_SBI_DOCLOCATION_FOLDER.getDefaultValue();
				// On a developer PC the share's host part is replaced with the local host name
				try {
					String hostname = Inet4Address.getLocalHost().getHostName();
					// Searching from index 3 skips the leading double backslash and finds the
					// backslash that ends the host name. For \\srv\docs, ind is 5, and with host
					// mypc the share becomes \\mypc\docs.
					int ind = shareLoc.indexOf("\\", 3);
					if (ind != -1) {
						shareLoc = "\\\\" + hostname + shareLoc.substring(ind);
						logger.info("ShareLocation changed to '" + shareLoc + "'");
					}
				} catch (UnknownHostException e) {
					logger.error("Couldn't find PC name, abort share modification", e);
				} catch (Exception e) {
					logger.error("Couldn't update the network share name", e);
				}
			}

			GetDocLocationServiceInstance service = new GetDocLocationServiceInstance();
			// The share location is sent with the request, and the reply path is then expected to
			// start with it.
			DocLocationRequest r = service.initialiseDocRequest(documentId, uacfId, doctype, shareLoc);
			DocLocationResponse response = service.getWSHttpBindingITwoWayAsync().docRetrieve(r);
			String docId = response.getDocument().getDocId();
			String docLocation = response.getDocument().getDocLocation();

			// A null or blank location gives DataNotFoundException, which the catch below rethrows
			// unchanged.
			if (docLocation == null || docLocation.trim().length() == 0) throw new DataNotFoundException("Unable to find SBI document of type '" + doctype + "' for doc id " + documentId);
			if(logger.isDebugEnabled()) logger.debug("Returned docId=" + docId + "  ,docLocation=" + docLocation);
			
			// Stripping the share leaves a path relative to it, so \\srv\docs\a\1.tif becomes
			// \a\1.tif and is then appended to localLoc.
			if (docLocation.contains(shareLoc)) {
				docLocation = docLocation.replace(shareLoc, "");
			} else {
				logger.warn("doc location response does not contain share docLocation='" + docLocation + "'  ,sharePath='" + shareLoc + "'");
				// Otherwise only the file name is kept, with its leading separator, so \x\y\1.tif
				// becomes \1.tif.
				if (docLocation.contains("\\")) docLocation = docLocation.substring(docLocation.lastIndexOf("\\"));
				else if (docLocation.contains("/")) docLocation = docLocation.substring(docLocation.lastIndexOf("/"));

			}
			String fileLoc = localLoc + docLocation;
			boolean isFileTiff = fileLoc.toUpperCase().endsWith(TIF_FILE_EXTN);

			if(isFileTiff) {
				TiffToPdfConverter.convert(fileLoc);
				// The converter writes the PDF beside the TIF, so the path is switched to match.
				// The whole relative path is upper-cased, so \a\1.tif becomes \A\1.PDF.
				docLocation = docLocation.toUpperCase().replace(TIF_FILE_EXTN, PDF_FILE_EXTN);
			}
			File f = new File(localLoc + docLocation);
			logger.info("Search for SBI document of type '" + doctype + "' for doc id " + documentId + " took " + (System.currentTimeMillis() - start) + " millis   path=" + f.getAbsolutePath());

			// The URI is returned only when the file, the PDF after a conversion, is present
			// locally.
			if (f.exists()) {
				return f.toURI();
			} else {
				throw new CommunicationException("SBI file is not available at given location '" + f.getAbsolutePath() + "'");
			}
		}catch (ConversionException e) {
			logger.error("Error occured while converison of Tiff to PDF",e);
			throw new CommunicationException("Error occured while converison of Tiff to PDF");
		} catch (DataNotFoundException e) {
			throw e;
		} catch (CommunicationException e) {
			throw e;
		} catch (RuntimeException e) {
			logger.error("Unexpected error while using SBI document web service.",e);
			e.printStackTrace();
			throw new CommunicationException("Unexpected error while using SBI document web service.", e);
		}
	}


	/**
	 * Finding META-INF/developer.pc on the classpath marks a developer PC; the answer is cached in
	 * the Boolean field.
	 */
	private boolean isDevelopmentPc() {
		if (isDevelopmentPc == null) {
			isDevelopmentPc = SBIDocumentLocationManagement.class.getClassLoader().getResource("META-INF/developer.pc") != null;
		}
		return isDevelopmentPc;
	}

}
