package za.co.garvevan.persistence.rating;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.AstuteUpdatesLogEntity;
import za.co.garvevan.xml.astute.reppublicationdelta.RepEntityType;

/**
 * Store of the Astute delta messages that failed and are to be retried.
 */
@Local
public interface IAstuteUpdatesLogEntityManger {
	void persist(AstuteUpdatesLogEntity entity);

	/**
	 * The logged failures for the FSP number whose representative, key individual or sole proprietor (by the rep type) has the ID of the given entity; with no entity, all failures of the FSP.
	 */
	List<AstuteUpdatesLogEntity> findAllMatchesForFSPAndRepDetails(String fspNumber, RepEntityType repEntity, AstuteUpdatesLogEntityManager.AstuteRepType repType);

	/**
	 * The logged failures that were not retried yet.
	 */
	Collection<AstuteUpdatesLogEntity> findAllNeedingRetry();
}
