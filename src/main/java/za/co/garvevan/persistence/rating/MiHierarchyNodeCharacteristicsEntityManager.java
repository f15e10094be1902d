package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Finder of the MI characteristics of branch types.
 */
@Stateless
public class MiHierarchyNodeCharacteristicsEntityManager implements IMiHierarchyNodeCharacteristicsEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The characteristics of the branch type, by its enumeration id.
	 */
	@Override
	public List<MiHierarchyNodeCharacteristicsEntity> findByBranchType(int branchType) {
		return entityManager.createQuery("select c from MiHierarchyNodeCharacteristicsEntity c where c.branchTypeEnumid = :branchType order by c.oid",
				MiHierarchyNodeCharacteristicsEntity.class).setParameter("branchType", Long.valueOf(branchType)).getResultList();
	}
}
