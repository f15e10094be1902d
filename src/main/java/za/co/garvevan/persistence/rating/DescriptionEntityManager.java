/*
 * Stateless bean over the Description entity. It stores new rows, finds a row by key, lists rows
 * by kind or name, finds the latest row for a kind and reference, and reports the highest id and
 * the highest reference of a kind.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.rating.entity.Description;

/**
 * Store of the rating descriptions (RATING.DESCRIPTION).
 */
@Stateless
public class DescriptionEntityManager implements IDescriptionEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(Description description) {
		entityManager.persist(description);
	}

	@Override
	public Description findValueByUniqueID(long uniqId) {
		// The entity's key is an Integer, so the long id is cast to int before the lookup. find
		// returns null when no row has that key.
		return entityManager.find(Description.class, Integer.valueOf((int) uniqId));
	}

	@Override
	public List<Description> findValuesByDescriptionKind(int descriptionKind) {
		// Rows are ordered by reference and then uniqId, so rows that share a reference keep a
		// stable order.
		return entityManager.createQuery("select d from Description d where d.descriptionKind = :kind order by d.reference, d.uniqId", Description.class)
				.setParameter("kind", descriptionKind).getResultList();
	}

	@Override
	public List<Description> findValuesByName(String name) {
		return entityManager.createQuery("select d from Description d where d.name = :name order by d.reference, d.uniqId", Description.class)
				.setParameter("name", name).getResultList();
	}

	@Override
	public List<Description> findDescriptionsByUniqueIDs(String query) {
		// The JPQL text is run as given. It must select Description rows, or the typed query is
		// rejected.
		return entityManager.createQuery(query, Description.class).getResultList();
	}

	@Override
	public Description findDescrtionByDescKindAndMaxRef(int descriptionKind, int reference) {
		// The latest startDate comes first, with ties broken by the highest uniqId. For example,
		// of two matching rows, the one with the later start date is handed first to
		// FastLaneQuery.first.
		return FastLaneQuery.first(entityManager.createQuery(
				"select d from Description d where d.descriptionKind = :kind and d.reference = :reference order by d.startDate desc, d.uniqId desc",
				Description.class).setParameter("kind", descriptionKind).setParameter("reference", reference).getResultList());
	}

	/**
	 * The highest unique id, or 0 when there are no descriptions.
	 */
	@Override
	public Integer findMaxUniqid() {
		// In JPQL, max over no rows yields null, so the check avoids calling intValue on null.
		// With ids 3 and 7 stored, the method returns 7.
		Number max = entityManager.createQuery("select max(d.uniqId) from Description d", Number.class).getSingleResult();
		return max == null ? 0 : max.intValue();
	}

	/**
	 * The highest reference of the kind, or 0 when the kind has no descriptions.
	 */
	@Override
	public Integer findMaxReferenceByDescriptionKind(int descriptionKind) {
		Number max = entityManager.createQuery("select max(d.reference) from Description d where d.descriptionKind = :kind", Number.class)
				.setParameter("kind", descriptionKind).getSingleResult();
		// With no rows of the kind, max is null, and the check turns it into 0. With references 4
		// and 9, the method returns 9.
		return max == null ? 0 : max.intValue();
	}
}
