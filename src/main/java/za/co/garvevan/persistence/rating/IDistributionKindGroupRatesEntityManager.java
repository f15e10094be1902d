package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;

/**
 * Store of the franchise template rates.
 */
@Local
public interface IDistributionKindGroupRatesEntityManager {
	void persist(DistributionKindGroupRatesEntity rates);

	List<DistributionKindGroupRatesEntity> findDistributionkindGroupRatesByTemplateID(int templateId);

	List<DistributionKindGroupRatesEntity> findDistributionkindGroupRatesByDistributionKindGroup(int distributionKindGroup);

	/**
	 * One rate for each template that has rates.
	 */
	List<DistributionKindGroupRatesEntity> findDistinctDistributionkindGroupRates();

	/**
	 * The highest rate id, or null when there are no rates.
	 */
	Long maxDistributionKindGroupRates();
}
