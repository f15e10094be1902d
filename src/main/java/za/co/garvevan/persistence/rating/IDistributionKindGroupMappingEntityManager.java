/*
 * Local EJB contract for reading the mapping rows of one distribution kind group, which is passed
 * as a long.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupMappingEntity;

/**
 * Finder of the distribution kind group mappings.
 */
@Local
public interface IDistributionKindGroupMappingEntityManager {
	List<DistributionKindGroupMappingEntity> findDistributionkindGroupMappingsByDistributionKindGroup(long distributionKindGroup);
}
