package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.FundCodes;

/**
 * No-interface bean that reads the fund codes.
 */
@Stateless
public class FundCodeEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The fund code with the given id, or null when there is none.
	 */
	public FundCodes getFundCodeById(long id) {
		return entityManager.find(FundCodes.class, Long.valueOf(id));
	}

	/**
	 * Every fund code, by id.
	 */
	public List<FundCodes> findAllFundCodes() {
		return entityManager.createQuery("SELECT c FROM FundCodes c ORDER BY c.id", FundCodes.class).getResultList();
	}
}
