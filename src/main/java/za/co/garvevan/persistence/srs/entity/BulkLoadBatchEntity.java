/*
 * JPA entity for SRS.BULKLOAD_BATCH that owns its agreement rows. The batch side cascades every
 * persistence operation to them, while the batchEntity field on each row is what writes the link.
 */
package za.co.garvevan.persistence.srs.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * One bulk load run over a file: its kind, the rows read from it and the counts of the run.
 */
@Entity
@Table(name = "BULKLOAD_BATCH", schema = "SRS")
public class BulkLoadBatchEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Database identity value, null until the insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Stored as the constant name. AGREEMENT is the only kind BulkLoadBatchType has.
	 */
	@Enumerated(EnumType.STRING)
	private BulkLoadBatchType batchType;
	private String fileName;
	/**
	 * The three run counters are ints and start at 0. Each is set on its own, and the class places
	 * no bound between read, processed and successful.
	 */
	private int recordsRead;
	private int recordsProcessed;
	private int recordsSuccessFul;
	private String errorMessage;
	/**
	 * Inverse side, mapped by BulkLoadAgreementEntity.batchEntity, so changing this list alone
	 * writes no BATCH_ID. Cascade ALL means persisting, merging or removing the batch does the
	 * same to the rows in the list. The field has no initial value, so it is null on a new batch
	 * until it is set.
	 */
	@OneToMany(mappedBy = "batchEntity", cascade = CascadeType.ALL)
	private List<BulkLoadAgreementEntity> agreementList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BulkLoadBatchType getBatchType() {
		return batchType;
	}

	public void setBatchType(BulkLoadBatchType batchType) {
		this.batchType = batchType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getRecordsRead() {
		return recordsRead;
	}

	public void setRecordsRead(int recordsRead) {
		this.recordsRead = recordsRead;
	}

	public int getRecordsProcessed() {
		return recordsProcessed;
	}

	public void setRecordsProcessed(int recordsProcessed) {
		this.recordsProcessed = recordsProcessed;
	}

	public int getRecordsSuccessFul() {
		return recordsSuccessFul;
	}

	public void setRecordsSuccessFul(int recordsSuccessFul) {
		this.recordsSuccessFul = recordsSuccessFul;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<BulkLoadAgreementEntity> getAgreementList() {
		return agreementList;
	}

	public void setAgreementList(List<BulkLoadAgreementEntity> agreementList) {
		this.agreementList = agreementList;
	}
}
