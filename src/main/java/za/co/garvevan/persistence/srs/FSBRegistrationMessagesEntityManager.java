/*
 * Stateless EJB over FSB registration message entities. persist inserts a new entity and update
 * merges a changed or detached one. Three finders look an entity up by oid, by party and
 * agreement, or by FSP registration number and id number. Each finder throws DataNotFoundException
 * instead of returning null, and the two pair finders share findLatest.
 */
package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FSBRegistrationMessagesEntity;

/**
 * Store of the FSB registration messages sent for representatives. Where several messages match,
 * the latest sent is found.
 */
@Stateless
public class FSBRegistrationMessagesEntityManager implements IFSBRegistrationMessagesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(FSBRegistrationMessagesEntity entity) {
		entityManager.persist(entity);
	}

	@Override
	public void update(FSBRegistrationMessagesEntity entity) {
		// merge copies the state onto a managed instance, but the argument itself stays detached,
		// so later changes made to it are not saved.
		entityManager.merge(entity);
	}

	@Override
	public FSBRegistrationMessagesEntity findFSBRegistrationMessagesEntityByOid(long oid) throws DataNotFoundException {
		FSBRegistrationMessagesEntity entity = entityManager.find(FSBRegistrationMessagesEntity.class, oid);
		if (entity == null) {
			throw new DataNotFoundException("No FSB registration message with oid " + oid);
		}
		return entity;
	}

	@Override
	public FSBRegistrationMessagesEntity findFSBRegistrationMessagesEntityByPartyIDAndAgmtID(long partyId, long agreementId)
			throws DataNotFoundException {
		return findLatest("m.partyId = ?1 and m.agreementId = ?2", partyId, agreementId);
	}

	@Override
	public FSBRegistrationMessagesEntity findFSBRegMessageByFSPReferencNumberAndIdNumber(String fspReferenceNumber, String idNumber)
			throws DataNotFoundException {
		// The FSP reference number is matched against the fspRegistrationNumber field.
		return findLatest("m.fspRegistrationNumber = ?1 and m.idNumber = ?2", fspReferenceNumber, idNumber);
	}

	private FSBRegistrationMessagesEntity findLatest(String condition, Object first, Object second) throws DataNotFoundException {
		// Both callers supply a condition that uses ?1 and ?2, which take first and second. The
		// newest start date wins, and the higher oid breaks ties.
		List<FSBRegistrationMessagesEntity> found = entityManager.createQuery("select m from FSBRegistrationMessagesEntity m where "
				+ condition + " order by m.startDate desc, m.oid desc", FSBRegistrationMessagesEntity.class).setParameter(1, first)
				.setParameter(2, second).setMaxResults(1).getResultList();
		if (found.isEmpty()) {
			// The message names both values so that the failed lookup can be traced.
			throw new DataNotFoundException("No FSB registration message for " + first + " and " + second);
		}
		return found.get(0);
	}
}
