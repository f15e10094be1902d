/*
 * Declares two local lookups of one stored electronic document: one by the document's own oid and
 * one by the oid of its content.
 */
package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.persistence.srs.entity.ElectronicDocumentEntity;

/**
 * Finder of the stored electronic documents.
 */
@Local
public interface IElectronicDocumentEntityManager {
	ElectronicDocumentEntity findElectronicDocumentByOid(long oid);

	ElectronicDocumentEntity findElectronicDocumentByContentId(long contentOid);
}
