/*
 * Local EJB contract for finding cost centres by number, by exact value, or by partial value.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.CostCenter;

/**
 * Finder of the cost centres.
 */
@Local
public interface ICostCenterEntityManager {
	CostCenter getCostCenterForKey(int number);

	CostCenter getCostCenterForValue(String costCenter);

	List<CostCenter> getCostCentersForPartialValue(String partialCostCenter);
}
