/*
 * Stateless bean that finds the communication preference for a process and a contact point.
 */
package za.co.garvevan.persistence.rating;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.rating.entity.CommunicationPreference;

/**
 * Finder of the communication preferences.
 */
@Stateless
public class CommunicationPreferenceEntityManager implements ICommunicationPreferenceEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public CommunicationPreference getCommunicationPreference(String process, String contactPoint) {
		// Several rows may match the pair. Ordering by id means FastLaneQuery.first is given the
		// lowest-id match at the head of the list.
		return FastLaneQuery.first(entityManager.createQuery(
				"select p from CommunicationPreference p where p.process = :process and p.contactPoint = :contactPoint order by p.id",
				CommunicationPreference.class).setParameter("process", process).setParameter("contactPoint", contactPoint).getResultList());
	}
}
