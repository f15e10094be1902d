/*
 * Inserts Stanlib DPE batch reply entities through the container-managed entity manager, one per
 * call, and reads nothing.
 */
package za.co.garvevan.persistence.rating;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.StanlibDPEBatchReplyEntity;

/**
 * Store of the replies sent for Stanlib DPE batches.
 */
@Stateless
public class StanlibDPEBatchReplyEntityManager implements IStanlibDPEBatchReplyEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(StanlibDPEBatchReplyEntity reply) {
		// persist takes a new entity; the row is written when the transaction flushes or commits.
		entityManager.persist(reply);
	}
}
