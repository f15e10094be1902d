/*
 * Adds DPE distribution detail rows by persisting them in the injected JPA persistence context,
 * within the calling transaction.
 */
package za.co.garvevan.persistence.rating;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.DpeDistributionDetailEntity;

/**
 * Store of the DPE distribution detail versions.
 */
@Stateless
public class DpeDistributionDetailEntityManager implements IDpeDistributionDetailEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void save(DpeDistributionDetailEntity detail) {
		entityManager.persist(detail);
	}
}
