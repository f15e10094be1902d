package za.co.garvevan.persistence.srs.entity;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * No-interface bean that reads the pre-transaction reject error codes.
 */
@Stateless
public class ErrorCodeElementEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The error code element with the given code, or null when there is none.
	 */
	public ErrorCodeElementEntity getErrorCodeElement(short errorCode) {
		return entityManager.find(ErrorCodeElementEntity.class, Short.valueOf(errorCode));
	}
}
