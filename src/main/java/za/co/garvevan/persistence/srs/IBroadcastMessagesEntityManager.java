package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.persistence.srs.entity.BroadcastMessagesEntity;

/**
 * Store of the broadcast XML messages sent.
 */
@Local
public interface IBroadcastMessagesEntityManager {
	void persistBroadcastMessage(BroadcastMessagesEntity entity);
}
