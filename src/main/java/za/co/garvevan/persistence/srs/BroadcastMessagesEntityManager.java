/*
 * Stateless EJB that inserts each sent broadcast message entity through the container's
 * EntityManager, joining the caller's transaction or starting one if there is none.
 */
package za.co.garvevan.persistence.srs;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.srs.entity.BroadcastMessagesEntity;

/**
 * Store of the broadcast XML messages sent.
 */
@Stateless
public class BroadcastMessagesEntityManager implements IBroadcastMessagesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persistBroadcastMessage(BroadcastMessagesEntity entity) {
		entityManager.persist(entity);
	}
}
