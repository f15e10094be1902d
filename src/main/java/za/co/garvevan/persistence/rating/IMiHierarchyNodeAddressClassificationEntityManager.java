package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.hierarchy.MiHierarchyNodeAddressClassificationDTO;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;

/**
 * Finder of the MI address classifications of suburbs.
 */
@Local
public interface IMiHierarchyNodeAddressClassificationEntityManager {
	List<MiHierarchyNodeAddressClassificationEntity> findByMIHierNodeAddressClassBySuburb(String suburb);

	/**
	 * Builds the classification DTO from the classifications found for a suburb.
	 */
	MiHierarchyNodeAddressClassificationDTO buildMiHierarchyNodeAddressClassificationDTO(List<MiHierarchyNodeAddressClassificationEntity> classifications);
}
