/*
 * Stateless EJB that reads electronic document entities, either by primary key or by the oid of
 * their content.
 */
package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.srs.entity.ElectronicDocumentEntity;

/**
 * Finder of the stored electronic documents; each find gives null when no document matches.
 */
@Stateless
public class ElectronicDocumentEntityManager implements IElectronicDocumentEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public ElectronicDocumentEntity findElectronicDocumentByOid(long oid) {
		// find gives null when no document has this oid.
		return entityManager.find(ElectronicDocumentEntity.class, oid);
	}

	@Override
	public ElectronicDocumentEntity findElectronicDocumentByContentId(long contentOid) {
		// Several documents may share one content oid. Ordering by oid and keeping the first
		// returns the document with the lowest oid, and an empty result becomes null.
		List<ElectronicDocumentEntity> found = entityManager.createQuery("select d from ElectronicDocumentEntity d"
				+ " where d.contentOid = ?1 order by d.oid", ElectronicDocumentEntity.class).setParameter(1, contentOid)
				.setMaxResults(1).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}
}
