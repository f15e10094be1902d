package za.co.garvevan.persistence.rating;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.DpeDistributionVersionEntity;

/**
 * Store of the DPE distribution versions.
 */
@Stateless
public class DpeDistributionVersionEntityManager implements IDpeDistributionVersionEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(DpeDistributionVersionEntity version) {
		entityManager.persist(version);
	}

	/**
	 * The highest version oid, or 0 when there are no versions.
	 */
	@Override
	public Long findMaxOID() {
		Number max = entityManager.createQuery("select max(v.oid) from DpeDistributionVersionEntity v", Number.class).getSingleResult();
		return max == null ? 0L : max.longValue();
	}
}
