package za.co.garvevan.persistence.srs;

import java.util.Collection;

import javax.ejb.Local;

import za.co.garvevan.persistence.srs.entity.AstuteBatchesEntity;
import za.co.garvevan.persistence.srs.flo.AstuteSubBatchTallyFLO;

/**
 * Store of the Astute delta batch tallies.
 */
@Local
public interface IAstuteBatchesEntityManager {
	void addAstuteBatchesEntity(AstuteBatchesEntity entity);

	void updateBatchTally(String batchNumber, String batchSubNumber);

	void removeOneFromBatchTally(String batchNumber, String batchSubNumber);

	Collection<AstuteBatchesEntity> findAllByBatchNumberAndSubCode(String batchNumber, String batchSubNumber);

	/**
	 * The batches whose processed message count differs from the count they announced and that were not yet reported.
	 */
	Collection<AstuteBatchesEntity> findAllWhereBatchNumbersDontTally();

	/**
	 * The batch numbers whose counted sub-batches differ from the number of sub-batches announced.
	 */
	Collection<AstuteSubBatchTallyFLO> findAllBatchNumbersWhereSubBatchesDontTally();

	/**
	 * Marks every batch row as reported by mail.
	 */
	void updateAllRecordsToEmailed();
}
