package za.co.garvevan.persistence.rating;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.entity.CICalculationDateViewEntity;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;

/**
 * Finder of the commission calculation calendar (SRS.CICALCULATIONDATEVIEW), whose version
 * says which calendar a row belongs to.
 */
@Stateless
public class CICalculationDateEntityManager implements ICICalculationDateEntityManager {

	/** The calendar version of the SRS monthly calculation months. */
	static final int SRS_MONTHLY_VERSION = 2;

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<CalculationDateFLO> findFastLaneCalculationDatesForPeriod(CIDateType dateType, Date startDate, Date endDate) {
		List<CalculationDateFLO> dates = new ArrayList<CalculationDateFLO>();
		for (CICalculationDateViewEntity month : findCalendar(entityManager, dateType, startDate, endDate)) {
			CalculationDateFLO flo = new CalculationDateFLO();
			flo.setFirstDayOf(month.getFirstDayOf());
			flo.setLastDayOf(month.getLastDayOf());
			dates.add(flo);
		}
		return dates;
	}

	/**
	 * The months of the calendar of the date type whose days overlap the days from the start to
	 * the end date, in date order.
	 */
	static List<CICalculationDateViewEntity> findCalendar(EntityManager entityManager, CIDateType dateType, Date startDate, Date endDate) {
		return entityManager.createQuery("select c from CICalculationDateViewEntity c where c.versionId = :version"
				+ " and c.firstDayOf <= :endDate and c.lastDayOf >= :startDate order by c.firstDayOf", CICalculationDateViewEntity.class)
				.setParameter("version", versionOf(dateType))
				.setParameter("startDate", FastLaneQuery.day(startDate))
				.setParameter("endDate", FastLaneQuery.day(endDate))
				.getResultList();
	}

	private static int versionOf(CIDateType dateType) {
		switch (dateType) {
		case SRS_MONTHLY:
			return SRS_MONTHLY_VERSION;
		default:
			throw new IllegalArgumentException("No calendar for " + dateType);
		}
	}
}
