/*
 * Stateless EJB that inserts FAVP letter message entities. It also finds the message stored for a
 * pair of agreement and partner agreement, and throws DataNotFoundException rather than returning
 * null when there is none.
 */
package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FAVPLetterMessageEntity;

/**
 * Store of the FAVP letter messages broadcast.
 */
@Stateless
public class FAVPLetterMessageEntityManager implements IFAVPLetterMessageEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public void persist(FAVPLetterMessageEntity entity) {
		entityManager.persist(entity);
	}

	/**
	 * The latest letter stored for the agreement and its partner agreement.
	 */
	@Override
	public FAVPLetterMessageEntity findFAVPLetterMsgByAgreementIdAndPartnerId(long agreementId, long partnerAgreementId)
			throws DataNotFoundException {
		// The newest start date wins, and on equal start dates the higher id decides, so the pick
		// is stable; only one row is fetched.
		List<FAVPLetterMessageEntity> found = entityManager.createQuery("select m from FAVPLetterMessageEntity m"
				+ " where m.agmtId = ?1 and m.partnerAgmtId = ?2 order by m.startDate desc, m.id desc", FAVPLetterMessageEntity.class)
				.setParameter(1, agreementId).setParameter(2, partnerAgreementId).setMaxResults(1).getResultList();
		if (found.isEmpty()) {
			// The message names both ids so that the missing pair can be traced.
			throw new DataNotFoundException("No FAVP letter for agreement " + agreementId + " and partner agreement " + partnerAgreementId);
		}
		return found.get(0);
	}
}
