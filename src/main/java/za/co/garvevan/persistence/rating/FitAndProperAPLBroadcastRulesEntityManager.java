/*
 * Reads the broadcast rule rows through the injected JPA persistence context as two lists: rows
 * whose requiresAPL flag is true and rows whose requiresAddendum flag is true. A row with both
 * flags set appears in both lists.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.FitAndProperAPLBroadcastRules;

/**
 * Finder of the systems that need the APL or the addendum in the fit and proper broadcast.
 */
@Stateless
public class FitAndProperAPLBroadcastRulesEntityManager implements IFitAndProperAPLBroadcastRulesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<FitAndProperAPLBroadcastRules> findSystemAPLBroadcastRulesRequiresAPL() {
		// Ordered by id so the rules come back in a fixed order; no match gives an empty list.
		return entityManager.createQuery("select r from FitAndProperAPLBroadcastRules r where r.requiresAPL = true order by r.id",
				FitAndProperAPLBroadcastRules.class).getResultList();
	}

	@Override
	public List<FitAndProperAPLBroadcastRules> findSystemAPLBroadcastRulesRequiresAddendum() {
		return entityManager.createQuery("select r from FitAndProperAPLBroadcastRules r where r.requiresAddendum = true order by r.id",
				FitAndProperAPLBroadcastRules.class).getResultList();
	}
}
