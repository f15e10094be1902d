/*
 * Local EJB contract that resolves an SBI document to a URI of a file the caller can read.
 */
package za.co.garvevan.business.webservice.sbi;

import java.net.URI;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.services.SBIDocumentType;

@Local
public interface ISBIDocumentLocationManagement {

	/**
	 * The document is identified by its type, a user id and a numeric id.
	 */
	URI retrieveDocument(SBIDocumentType doctype, String uacfId, long documentId) throws DataNotFoundException;

}
