package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.rating.entity.CostCenter;

/**
 * Finder of the cost centres, by number or by value.
 */
@Stateless
public class CostCenterEntityManager implements ICostCenterEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The cost centre with the number, or null when there is none.
	 */
	@Override
	public CostCenter getCostCenterForKey(int number) {
		return entityManager.find(CostCenter.class, Long.valueOf(number));
	}

	/**
	 * The cost centre with exactly this value, or null when there is none.
	 */
	@Override
	public CostCenter getCostCenterForValue(String costCenter) {
		return FastLaneQuery.first(entityManager.createQuery("select c from CostCenter c where c.costCenter = :value order by c.number", CostCenter.class)
				.setParameter("value", costCenter).getResultList());
	}

	/**
	 * The cost centres whose value starts with the given text, ignoring case.
	 */
	@Override
	public List<CostCenter> getCostCentersForPartialValue(String partialCostCenter) {
		return entityManager.createQuery("select c from CostCenter c where upper(c.costCenter) like :value order by c.costCenter", CostCenter.class)
				.setParameter("value", partialCostCenter.toUpperCase() + "%").getResultList();
	}
}
