package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Finder of the MI characteristics of branch types.
 */
@Local
public interface IMiHierarchyNodeCharacteristicsEntityManager {
	List<MiHierarchyNodeCharacteristicsEntity> findByBranchType(int branchType);
}
