package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.dto.hierarchy.MiHierarchyNodeAddressClassificationDTO;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;

/**
 * Finder of the MI address classifications of suburbs.
 */
@Stateless
public class MiHierarchyNodeAddressClassificationEntityManager implements IMiHierarchyNodeAddressClassificationEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The classifications of the suburb, its name matched ignoring case.
	 */
	@Override
	public List<MiHierarchyNodeAddressClassificationEntity> findByMIHierNodeAddressClassBySuburb(String suburb) {
		return entityManager.createQuery("select c from MiHierarchyNodeAddressClassificationEntity c where upper(c.suburb) = upper(:suburb)"
				+ " order by c.oid", MiHierarchyNodeAddressClassificationEntity.class).setParameter("suburb", suburb).getResultList();
	}

	/**
	 * The DTO for a suburb that has classifications, or null when the list is empty.
	 */
	@Override
	public MiHierarchyNodeAddressClassificationDTO buildMiHierarchyNodeAddressClassificationDTO(List<MiHierarchyNodeAddressClassificationEntity> classifications) {
		return classifications == null || classifications.isEmpty() ? null : new MiHierarchyNodeAddressClassificationDTO();
	}
}
