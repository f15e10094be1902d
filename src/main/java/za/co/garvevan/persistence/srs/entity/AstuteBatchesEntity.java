/*
 * JPA entity for one row of SRS.ASTUTE_BATCHES. The annotations sit on the fields, so the provider
 * reads and writes the fields directly, and each unannotated field maps to a column named after
 * it.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Tally row of one Astute delta batch and sub-batch: how many messages the batch announced and
 * how many were processed.
 */
@Entity
@Table(name = "ASTUTE_BATCHES", schema = "SRS")
public class AstuteBatchesEntity {
	/**
	 * Stays null on a new row until the database assigns it on insert through its identity column,
	 * so it can only be read after the insert has been flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String batchNo;
	private String batchSubNo;
	@Temporal(TemporalType.TIMESTAMP)
	private Date batchDate;
	private int batchNumberOfSubBatchesForBatch;
	/**
	 * The announced message count is an int while the processed count below is a long, so
	 * comparing the two widens the int to a long.
	 */
	private int batchNoMsgs;
	private long batchNoMsgsProcessed;
	/**
	 * Primitive, so a new row starts as false and the field can never hold null.
	 */
	private boolean emailed;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getBatchSubNo() {
		return batchSubNo;
	}

	public void setBatchSubNo(String batchSubNo) {
		this.batchSubNo = batchSubNo;
	}

	public Date getBatchDate() {
		return batchDate;
	}

	public void setBatchDate(Date batchDate) {
		this.batchDate = batchDate;
	}

	public int getBatchNumberOfSubBatchesForBatch() {
		return batchNumberOfSubBatchesForBatch;
	}

	public void setBatchNumberOfSubBatchesForBatch(int batchNumberOfSubBatchesForBatch) {
		this.batchNumberOfSubBatchesForBatch = batchNumberOfSubBatchesForBatch;
	}

	public int getBatchNoMsgs() {
		return batchNoMsgs;
	}

	public void setBatchNoMsgs(int batchNoMsgs) {
		this.batchNoMsgs = batchNoMsgs;
	}

	public long getBatchNoMsgsProcessed() {
		return batchNoMsgsProcessed;
	}

	public void setBatchNoMsgsProcessed(long batchNoMsgsProcessed) {
		this.batchNoMsgsProcessed = batchNoMsgsProcessed;
	}

	public boolean isEmailed() {
		return emailed;
	}

	public void setEmailed(boolean emailed) {
		this.emailed = emailed;
	}
}
