/*
 * Stateless bean that reads every manpower reporting rule through JPA, in id order.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.IncludeInManpowerReportingEntity;

/**
 * Finder of the manpower reporting rules.
 */
@Stateless
public class IncludeInManpowerEntityManager implements IIncludeInManpowerEntityManager {

	/**
	 * The container injects this persistence context, and each call uses the context bound to the
	 * caller's transaction.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<IncludeInManpowerReportingEntity> getIncludeInManpowerReporting() {
		// The query has no filter, so every row comes back, and an empty table gives an empty
		// list; ordering by id keeps the result the same from call to call.
		return entityManager.createQuery("select m from IncludeInManpowerReportingEntity m order by m.id", IncludeInManpowerReportingEntity.class)
				.getResultList();
	}
}
