/*
 * Reads the mapping rows of one distribution kind group through the injected JPA persistence
 * context, sorted by group reference and then by id.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupMappingEntity;

/**
 * Finder of the distribution kind group mappings.
 */
@Stateless
public class DistributionKindGroupMappingEntityManager implements IDistributionKindGroupMappingEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<DistributionKindGroupMappingEntity> findDistributionkindGroupMappingsByDistributionKindGroup(long distributionKindGroup) {
		// The long group is bound as a query parameter, and no match gives an empty list. Ordering
		// by id after the reference keeps tied rows in the same order on every read.
		return entityManager.createQuery("select m from DistributionKindGroupMappingEntity m where m.distributionKindGroup = :group"
				+ " order by m.distributionKindGroupReference, m.id", DistributionKindGroupMappingEntity.class)
				.setParameter("group", distributionKindGroup).getResultList();
	}
}
