package za.co.garvevan.persistence.communication;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.persistence.communication.entity.ScheduledCommunicationEntity;

/**
 * Store of the scheduled broadcasts. A broadcast is due from its scheduled date until it is sent
 * (its time sent set); each failed try counts and keeps its error.
 */
@Stateless
public class ScheduledCommunicationEntityManager implements IScheduledCommunicationEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	/**
	 * Stores a new broadcast, or the changes to one that is stored.
	 */
	@Override
	public void persist(ScheduledCommunicationEntity entity) {
		if (entity.getId() == null) {
			entityManager.persist(entity);
		} else {
			entityManager.merge(entity);
		}
	}

	@Override
	public void persistList(List<ScheduledCommunicationEntity> entities) {
		for (ScheduledCommunicationEntity entity : entities) {
			persist(entity);
		}
	}

	/**
	 * The unsent broadcasts scheduled for the date or before, in the order they were scheduled.
	 */
	@Override
	public Collection<ScheduledCommunicationFLO> findAllScheduledCommunicationFLOs(Date effectiveDate) {
		entityManager.flush();
		return FastLaneQuery.list(dataSource, ScheduledCommunicationFLO.class, "select ID, COMMUNICATIONREFERENCEID, COMMUNICATIONTYPE,"
				+ " COMMUNICATIONSECONDARYTYPE, AGREEMENTNUMBER, REQUESTORPARTYOID, TIMEADDED, LAST_ERROR, LASTERRORTIME, coalesce(TRIES_COUNT, 0) as triesCount,"
				+ " SUCCESS from SRS.SCHEDULED_COMMUNICATION where TIMESENT is null and SCHEDULEDDATE <= ? order by SCHEDULEDDATE, ID", effectiveDate);
	}

	/**
	 * The broadcasts whose last try failed.
	 */
	@Override
	public Collection<ScheduledCommunicationEntity> findAllErrors() {
		return entityManager.createQuery("select e from ScheduledCommunicationEntity e where e.success = 0 and e.lastError is not null"
				+ " order by e.lastErrorTime desc, e.id", ScheduledCommunicationEntity.class).getResultList();
	}

	/**
	 * Marks the broadcasts sent now, with the tries and the error the rows hold.
	 */
	@Override
	public void updateForSuccess(List<ScheduledCommunicationFLO> communications) {
		Date now = new Date();
		for (ScheduledCommunicationFLO communication : communications) {
			ScheduledCommunicationEntity entity = entityManager.find(ScheduledCommunicationEntity.class, communication.getId());
			if (entity != null) {
				sent(entity, communication.getTriesCount(), now);
				entity.setLastError(communication.getLastError());
			}
		}
	}

	/**
	 * Marks the unsent broadcasts of the reference, type and secondary type that are due on the
	 * date sent on it; those scheduled later stay to be sent then.
	 */
	@Override
	public void updateForSuccess(Date sentDate, long communicationReferenceID, CommunicationType type, String secondaryType) {
		for (ScheduledCommunicationEntity entity : unsent(sentDate, communicationReferenceID, type, secondaryType)) {
			sent(entity, tries(entity), sentDate);
		}
	}

	@Override
	public void updateForFailure(List<ScheduledCommunicationFLO> communications, String error) {
		Date now = new Date();
		for (ScheduledCommunicationFLO communication : communications) {
			ScheduledCommunicationEntity entity = entityManager.find(ScheduledCommunicationEntity.class, communication.getId());
			if (entity != null) {
				failed(entity, communication.getTriesCount(), error, now);
			}
		}
	}

	/**
	 * Counts a failed try, at the date, of the unsent broadcasts of the reference, type and
	 * secondary type that are due on it.
	 */
	@Override
	public void updateForFailure(Date sentDate, long communicationReferenceID, CommunicationType type, String secondaryType, String error) {
		for (ScheduledCommunicationEntity entity : unsent(sentDate, communicationReferenceID, type, secondaryType)) {
			failed(entity, tries(entity), error, sentDate);
		}
	}

	/**
	 * The unsent broadcasts of the reference, type and secondary type (none when null) scheduled
	 * for the date or before.
	 */
	private List<ScheduledCommunicationEntity> unsent(Date due, long communicationReferenceID, CommunicationType type, String secondaryType) {
		TypedQuery<ScheduledCommunicationEntity> query = entityManager.createQuery("select e from ScheduledCommunicationEntity e where e.timeSent is null"
				+ " and e.communicationReferenceID = ?1 and e.communicationType = ?2 and e.scheduledDate <= ?3 and e.communicationSecondaryType "
				+ (secondaryType == null ? "is null" : "= ?4"), ScheduledCommunicationEntity.class).setParameter(1, communicationReferenceID)
				.setParameter(2, type.getName()).setParameter(3, due);
		return (secondaryType == null ? query : query.setParameter(4, secondaryType)).getResultList();
	}

	private static int tries(ScheduledCommunicationEntity entity) {
		return entity.getTries_count() == null ? 0 : entity.getTries_count();
	}

	private static void sent(ScheduledCommunicationEntity entity, int triesBefore, Date sentDate) {
		entity.setTimeSent(sentDate);
		entity.setSuccess(1);
		entity.setTries_count(triesBefore + 1);
	}

	private static void failed(ScheduledCommunicationEntity entity, int triesBefore, String error, Date errorTime) {
		entity.setSuccess(0);
		entity.setTries_count(triesBefore + 1);
		entity.setLastError(error);
		entity.setLastErrorTime(errorTime);
	}
}
