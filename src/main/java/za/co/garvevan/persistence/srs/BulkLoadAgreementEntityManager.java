package za.co.garvevan.persistence.srs;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.srs.entity.BulkLoadAgreementEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchEntity;

/**
 * Store of the bulk load batches and their agreement rows. Each write stores the caller's object in
 * a transaction of its own and gives it the id it was stored under, so that the next write of the
 * same object updates its row.
 */
@Stateless
public class BulkLoadAgreementEntityManager implements IBulkLoadAgreementEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Stores the batch with its agreement rows and returns it.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public BulkLoadBatchEntity persistNewTransaction(BulkLoadBatchEntity batch) {
		BulkLoadBatchEntity stored = entityManager.merge(batch);
		entityManager.flush();
		batch.setId(stored.getId());
		if (batch.getAgreementList() != null) {
			for (int i = 0; i < batch.getAgreementList().size(); i++) {
				batch.getAgreementList().get(i).setId(stored.getAgreementList().get(i).getId());
			}
		}
		return batch;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void persistNewTransaction(BulkLoadAgreementEntity agreement) {
		BulkLoadAgreementEntity stored = entityManager.merge(agreement);
		entityManager.flush();
		agreement.setId(stored.getId());
	}

	/**
	 * The batch as stored, with its agreement rows, detached from the store.
	 */
	@Override
	public BulkLoadBatchEntity detach(BulkLoadBatchEntity batch) {
		BulkLoadBatchEntity stored = entityManager.find(BulkLoadBatchEntity.class, batch.getId());
		stored.getAgreementList().size();
		entityManager.detach(stored);
		return stored;
	}
}
