/*
 * Local EJB view over the interest-on-debit-balance dates: it lists the dates not yet executed,
 * reads the calendar for a period and saves a changed date row.
 */
package za.co.garvevan.persistence.rating;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.entity.CICalculationDateViewEntity;
import za.co.garvevan.persistence.rating.entity.InterestOnDebitBalanceDatesEntity;

/**
 * Store of the dates on which interest on debit balances is calculated.
 */
@Local
public interface IInterestOnDebitBalancesDatestEntityManager {
	/**
	 * The bean returns only rows whose executed date is null, earliest calculation date first.
	 */
	List<InterestOnDebitBalanceDatesEntity> findFastLaneInterestOnDebitBalanceDatesWhereExecutedDateIsNull();

	List<CICalculationDateViewEntity> findFastLaneCICalculationDateQuery(CIDateType dateType, Date startDate, Date endDate);

	/**
	 * The bean merges the row, so a detached entity can be passed; the managed copy is not handed
	 * back.
	 */
	void update(InterestOnDebitBalanceDatesEntity dates);
}
