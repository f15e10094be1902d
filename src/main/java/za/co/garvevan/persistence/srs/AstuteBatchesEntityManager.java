/*
 * Stateless EJB that keeps the rows of SRS.ASTUTE_BATCHES, one per batch and sub-batch number. New
 * rows are persisted, and each processed message then raises or lowers the row's
 * batchNoMsgsProcessed by one through a bulk update. Two checks look for mismatches: rows whose
 * processed count differs from their announced message count, and batch numbers whose number of
 * sub-batch rows differs from the announced number of sub-batches. Both checks consider only rows
 * that are not yet emailed, and updateAllRecordsToEmailed then flags those rows so that later
 * checks skip them. JPQL goes through the container's EntityManager, while the sub-batch check
 * runs as native SQL on SRSDatasource.
 */
package za.co.garvevan.persistence.srs;

import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.srs.entity.AstuteBatchesEntity;
import za.co.garvevan.persistence.srs.flo.AstuteSubBatchTallyFLO;

/**
 * Store of the Astute delta batch tallies, one row a batch and sub-batch.
 */
@Stateless
public class AstuteBatchesEntityManager implements IAstuteBatchesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Used only by the native sub-batch query, which reads the table directly rather than through
	 * entities.
	 */
	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@Override
	public void addAstuteBatchesEntity(AstuteBatchesEntity entity) {
		entityManager.persist(entity);
	}

	@Override
	public void updateBatchTally(String batchNumber, String batchSubNumber) {
		// This adds one; the method name does not say which direction the count moves.
		changeTally(batchNumber, batchSubNumber, "+");
	}

	@Override
	public void removeOneFromBatchTally(String batchNumber, String batchSubNumber) {
		changeTally(batchNumber, batchSubNumber, "-");
	}

	@Override
	public Collection<AstuteBatchesEntity> findAllByBatchNumberAndSubCode(String batchNumber, String batchSubNumber) {
		// Gives an empty collection rather than an error when no row matches.
		return entityManager.createQuery("select a from AstuteBatchesEntity a where a.batchNo = ?1 and a.batchSubNo = ?2",
				AstuteBatchesEntity.class).setParameter(1, batchNumber).setParameter(2, batchSubNumber).getResultList();
	}

	@Override
	public Collection<AstuteBatchesEntity> findAllWhereBatchNumbersDontTally() {
		// Rows already emailed are skipped even if they still don't tally. Ordering by batch
		// number and then sub-batch number keeps the sub-batches of one batch together.
		return entityManager.createQuery("select a from AstuteBatchesEntity a where a.emailed = false"
				+ " and a.batchNoMsgsProcessed <> a.batchNoMsgs order by a.batchNo, a.batchSubNo", AstuteBatchesEntity.class)
				.getResultList();
	}

	/**
	 * Counts the sub-batches of every batch that has a row not yet reported.
	 */
	@Override
	public Collection<AstuteSubBatchTallyFLO> findAllBatchNumbersWhereSubBatchesDontTally() {
		// The inner select picks each batch number that has at least one unemailed row, and the
		// outer query then counts all rows of those batches, emailed or not. For example, a batch
		// that announced 3 sub-batches and has 2 rows gives sentSubTotal 3 and countedSubTotal 2,
		// so it is listed; with 3 rows it is left out. max() yields a single announced number per
		// batch.
		return FastLaneQuery.list(dataSource, AstuteSubBatchTallyFLO.class,
				"select batchNo, max(batchNumberOfSubBatchesForBatch) as sentSubTotal, count(*) as countedSubTotal"
						+ " from SRS.ASTUTE_BATCHES where batchNo in (select batchNo from SRS.ASTUTE_BATCHES where emailed = ?)"
						+ " group by batchNo having count(*) <> max(batchNumberOfSubBatchesForBatch) order by batchNo",
				Boolean.FALSE);
	}

	@Override
	public void updateAllRecordsToEmailed() {
		// Flagged rows drop out of both checks, so this should run only after their results have
		// been reported.
		entityManager.createQuery("update AstuteBatchesEntity a set a.emailed = true where a.emailed = false").executeUpdate();
	}

	private void changeTally(String batchNumber, String batchSubNumber, String sign) {
		// The sign is joined into the JPQL text, and the two callers only ever pass "+" or "-". A
		// batch and sub-batch pair with no row changes nothing and raises no error. The update
		// runs in the database, so entities already loaded in this persistence context keep their
		// old counts.
		entityManager.createQuery("update AstuteBatchesEntity a set a.batchNoMsgsProcessed = a.batchNoMsgsProcessed " + sign
				+ " 1 where a.batchNo = ?1 and a.batchSubNo = ?2").setParameter(1, batchNumber).setParameter(2, batchSubNumber)
				.executeUpdate();
	}
}
