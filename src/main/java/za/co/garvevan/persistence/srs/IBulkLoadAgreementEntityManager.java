package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.persistence.srs.entity.BulkLoadAgreementEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchEntity;

/**
 * Store of the bulk load batches and their agreement rows; each write runs in its own transaction.
 */
@Local
public interface IBulkLoadAgreementEntityManager {
	/**
	 * Stores or updates the batch in a new transaction and returns it with its id.
	 */
	BulkLoadBatchEntity persistNewTransaction(BulkLoadBatchEntity batch);

	/**
	 * Stores or updates one agreement row in a new transaction.
	 */
	void persistNewTransaction(BulkLoadAgreementEntity agreement);

	BulkLoadBatchEntity detach(BulkLoadBatchEntity batch);
}
