package za.co.garvevan.persistence.communication;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.persistence.communication.entity.ScheduledCommunicationEntity;

/**
 * Store of the scheduled broadcasts and of the outcome of each try.
 */
@Local
public interface IScheduledCommunicationEntityManager {
	void persist(ScheduledCommunicationEntity entity);

	void persistList(List<ScheduledCommunicationEntity> entities);

	/**
	 * The broadcasts that are due on the given date and have not been sent.
	 */
	Collection<ScheduledCommunicationFLO> findAllScheduledCommunicationFLOs(Date effectiveDate);

	Collection<ScheduledCommunicationEntity> findAllErrors();

	void updateForSuccess(List<ScheduledCommunicationFLO> communications);

	void updateForSuccess(Date sentDate, long communicationReferenceID, CommunicationType type, String secondaryType);

	void updateForFailure(List<ScheduledCommunicationFLO> communications, String error);

	void updateForFailure(Date sentDate, long communicationReferenceID, CommunicationType type, String secondaryType, String error);
}
