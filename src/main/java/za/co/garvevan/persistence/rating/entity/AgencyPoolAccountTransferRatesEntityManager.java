package za.co.garvevan.persistence.rating.entity;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * No-interface bean that reads the agency pool account transfer rates.
 */
@Stateless
public class AgencyPoolAccountTransferRatesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The rates for the tenure and AQC group, or null when there are none.
	 */
	public AgencyPoolAccountTransferRatesEntity getRateByTenureAQCGroupID(String tenure, int aqcGroupId) {
		List<AgencyPoolAccountTransferRatesEntity> rates = entityManager
				.createQuery("select r from AgencyPoolAccountTransferRatesEntity r where r.tenure = :tenure and r.aqcGroupId = :aqcGroupId",
						AgencyPoolAccountTransferRatesEntity.class)
				.setParameter("tenure", tenure)
				.setParameter("aqcGroupId", aqcGroupId)
				.getResultList();
		return rates.isEmpty() ? null : rates.get(0);
	}
}
