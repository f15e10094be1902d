/*
 * Adds franchise template rate rows and reads them through the injected JPA persistence context:
 * per template, per distribution kind group, one row per template, or the highest id. Each list
 * ends its ordering with the id, so ties always come back in a fixed order.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;

/**
 * Store of the franchise template rates.
 */
@Stateless
public class DistributionKindGroupRatesEntityManager implements IDistributionKindGroupRatesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(DistributionKindGroupRatesEntity rates) {
		entityManager.persist(rates);
	}

	@Override
	public List<DistributionKindGroupRatesEntity> findDistributionkindGroupRatesByTemplateID(int templateId) {
		return entityManager.createQuery("select r from DistributionKindGroupRatesEntity r where r.templateId = :templateId"
				+ " order by r.distributionKindGroupReference, r.id", DistributionKindGroupRatesEntity.class)
				.setParameter("templateId", templateId).getResultList();
	}

	@Override
	public List<DistributionKindGroupRatesEntity> findDistributionkindGroupRatesByDistributionKindGroup(int distributionKindGroup) {
		return entityManager.createQuery("select r from DistributionKindGroupRatesEntity r where r.distributionKindGroup = :group"
				+ " order by r.templateId, r.distributionKindGroupReference, r.id", DistributionKindGroupRatesEntity.class)
				.setParameter("group", distributionKindGroup).getResultList();
	}

	/**
	 * The rate with the lowest id of each template.
	 */
	@Override
	public List<DistributionKindGroupRatesEntity> findDistinctDistributionkindGroupRates() {
		// The subquery takes the smallest id of each templateId, and the outer query keeps only
		// those rows. With ids 4 and 7 for template 2 and id 5 for template 3, it returns rows 4
		// and 5.
		return entityManager.createQuery("select r from DistributionKindGroupRatesEntity r where r.id in"
				+ " (select min(o.id) from DistributionKindGroupRatesEntity o group by o.templateId) order by r.templateId",
				DistributionKindGroupRatesEntity.class).getResultList();
	}

	@Override
	public Long maxDistributionKindGroupRates() {
		// In JPQL, max over no rows is null, so an empty table gives null, not 0; taking a Number
		// accepts whatever numeric type the provider returns.
		Number max = entityManager.createQuery("select max(r.id) from DistributionKindGroupRatesEntity r", Number.class).getSingleResult();
		return max == null ? null : Long.valueOf(max.longValue());
	}
}
