package za.co.garvevan.persistence.rating;

import java.util.Collection;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import za.co.garvevan.persistence.rating.entity.AstuteUpdatesLogEntity;
import za.co.garvevan.xml.astute.reppublicationdelta.RepEntityType;

/**
 * Store of the Astute delta messages that failed. It names the kinds of representative a logged
 * failure is matched on.
 */
@Stateless
public class AstuteUpdatesLogEntityManager implements IAstuteUpdatesLogEntityManger {

	/**
	 * The kind of representative of an FSP: a representative, a key individual or a sole
	 * proprietor.
	 */
	public enum AstuteRepType {
		REP,
		KI,
		SP
	}

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(AstuteUpdatesLogEntity entity) {
		entityManager.persist(entity);
	}

	/**
	 * Representatives and key individuals are matched on the representative's "type:number" that
	 * the failure kept, sole proprietors on the sole proprietor's.
	 */
	@Override
	public List<AstuteUpdatesLogEntity> findAllMatchesForFSPAndRepDetails(String fspNumber, RepEntityType repEntity, AstuteRepType repType) {
		String jpql = "select e from AstuteUpdatesLogEntity e where e.fspnumber = :fsp";
		if (repEntity != null) {
			jpql += repType == AstuteRepType.SP ? " and e.soleProprieterTypeAndIdnumbers = :rep" : " and e.repTypeAndIDNumbers = :rep";
		}
		TypedQuery<AstuteUpdatesLogEntity> query = entityManager.createQuery(jpql + " order by e.id", AstuteUpdatesLogEntity.class)
				.setParameter("fsp", fspNumber);
		if (repEntity != null) {
			query.setParameter("rep", AstuteUpdatesLogEntity.typeAndIdNumber(repEntity));
		}
		return query.getResultList();
	}

	/**
	 * The failures that kept their XML and were not retried yet, oldest first.
	 */
	@Override
	public Collection<AstuteUpdatesLogEntity> findAllNeedingRetry() {
		return entityManager.createQuery("select e from AstuteUpdatesLogEntity e where e.errorRetried = 0 and e.errorXML is not null order by e.id",
				AstuteUpdatesLogEntity.class).getResultList();
	}
}
