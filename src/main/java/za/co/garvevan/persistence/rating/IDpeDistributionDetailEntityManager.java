package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DpeDistributionDetailEntity;

/**
 * Store of the DPE distribution detail versions.
 */
@Local
public interface IDpeDistributionDetailEntityManager {
	void save(DpeDistributionDetailEntity detail);
}
