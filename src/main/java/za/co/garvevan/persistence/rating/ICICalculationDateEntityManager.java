package za.co.garvevan.persistence.rating;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;

/**
 * Finder of the commission calculation calendar.
 */
@Local
public interface ICICalculationDateEntityManager {
	/**
	 * The calculation months of the given calendar that overlap the period, in date order.
	 */
	List<CalculationDateFLO> findFastLaneCalculationDatesForPeriod(CIDateType dateType, Date startDate, Date endDate);
}
