/*
 * Local EJB contract for adding DPE distribution versions and reading the highest version oid.
 */
package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DpeDistributionVersionEntity;

/**
 * Store of the DPE distribution versions.
 */
@Local
public interface IDpeDistributionVersionEntityManager {
	void persist(DpeDistributionVersionEntity version);

	Long findMaxOID();
}
