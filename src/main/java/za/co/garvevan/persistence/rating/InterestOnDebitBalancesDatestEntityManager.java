package za.co.garvevan.persistence.rating;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.rating.entity.CICalculationDateViewEntity;
import za.co.garvevan.persistence.rating.entity.InterestOnDebitBalanceDatesEntity;

/**
 * Store of the dates on which interest on debit balances is calculated.
 */
@Stateless
public class InterestOnDebitBalancesDatestEntityManager implements IInterestOnDebitBalancesDatestEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The calculation dates not executed yet, earliest first.
	 */
	@Override
	public List<InterestOnDebitBalanceDatesEntity> findFastLaneInterestOnDebitBalanceDatesWhereExecutedDateIsNull() {
		return entityManager.createQuery("select d from InterestOnDebitBalanceDatesEntity d where d.executedDate is null order by d.calculationDate",
				InterestOnDebitBalanceDatesEntity.class).getResultList();
	}

	/**
	 * The months of the calendar that overlap the period, in date order.
	 */
	@Override
	public List<CICalculationDateViewEntity> findFastLaneCICalculationDateQuery(CIDateType dateType, Date startDate, Date endDate) {
		return CICalculationDateEntityManager.findCalendar(entityManager, dateType, startDate, endDate);
	}

	@Override
	public void update(InterestOnDebitBalanceDatesEntity dates) {
		entityManager.merge(dates);
	}
}
