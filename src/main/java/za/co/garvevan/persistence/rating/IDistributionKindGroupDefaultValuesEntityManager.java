package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupDefaultValuesEntity;

/**
 * Finder of the default values of the distribution kind groups.
 */
@Local
public interface IDistributionKindGroupDefaultValuesEntityManager {
	List<DistributionKindGroupDefaultValuesEntity> findDGKDefaultValuesByDistributionKind(int distributionKindGroup);
}
