/*
 * Stateless bean that reads every branch type entity through JPA in a single query.
 */
package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.party.entity.BranchTypeEntity;

/**
 * Finder of the branch types (PARTY.BRANCH_TYPE).
 */
@Stateless
public class BranchTypeEntityManager implements IBranchTypeEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * All branch types, by id.
	 */
	@Override
	public List<BranchTypeEntity> getBranchType() {
		// Ordered by id so callers get a stable order; an empty table gives an empty list, not
		// null.
		return entityManager.createQuery("select b from BranchTypeEntity b order by b.id", BranchTypeEntity.class).getResultList();
	}
}
