package za.co.garvevan.persistence.rating;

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
}
