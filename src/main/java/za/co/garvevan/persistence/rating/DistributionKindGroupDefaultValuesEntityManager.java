/*
 * Reads the default value rows of one distribution kind group through the injected JPA persistence
 * context, sorted by group reference and then by id.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupDefaultValuesEntity;

/**
 * Finder of the default values of the distribution kind groups.
 */
@Stateless
public class DistributionKindGroupDefaultValuesEntityManager implements IDistributionKindGroupDefaultValuesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<DistributionKindGroupDefaultValuesEntity> findDGKDefaultValuesByDistributionKind(int distributionKindGroup) {
		// Rows of other groups are not returned, and a group with no rows gives an empty list
		// rather than an exception. The id breaks ties on the reference, so repeated reads list
		// rows in the same order.
		return entityManager.createQuery("select v from DistributionKindGroupDefaultValuesEntity v where v.distributionKindGroup = :group"
				+ " order by v.distributionKindGroupReference, v.id", DistributionKindGroupDefaultValuesEntity.class)
				.setParameter("group", distributionKindGroup).getResultList();
	}
}
