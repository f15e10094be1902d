/*
 * Stateless EJB that inserts registration response links and finds a link by its carrier code
 * reference, throwing DataNotFoundException when there is none.
 */
package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FsbRegistrationResponse;

/**
 * Store of the links from FSB registration carrier code references to their request messages.
 */
@Stateless
public class FSBRegistrationResponseManager implements IFSBRegistrationResponseManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(FsbRegistrationResponse response) {
		entityManager.persist(response);
	}

	/**
	 * The latest link stored for the carrier code reference.
	 */
	@Override
	public FsbRegistrationResponse findFSBRegResponseCarrierCode(String carrierCodeRef) throws DataNotFoundException {
		// Only the oid orders the matches, so when a reference was stored more than once, the row
		// with the highest oid is returned.
		List<FsbRegistrationResponse> found = entityManager.createQuery("select r from FsbRegistrationResponse r"
				+ " where r.carrierCodeRef = ?1 order by r.oid desc", FsbRegistrationResponse.class).setParameter(1, carrierCodeRef)
				.setMaxResults(1).getResultList();
		if (found.isEmpty()) {
			throw new DataNotFoundException("No FSB registration for carrier code reference " + carrierCodeRef);
		}
		return found.get(0);
	}
}
