package za.co.garvevan.persistence.srs.flo;

/**
 * Read-only row: an Astute batch number with the number of sub-batches it announced and the
 * number of sub-batches that were counted.
 */
public class AstuteSubBatchTallyFLO {
	private String batchNo;
	private long sentSubTotal;
	private long countedSubTotal;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public long getSentSubTotal() {
		return sentSubTotal;
	}

	public void setSentSubTotal(long sentSubTotal) {
		this.sentSubTotal = sentSubTotal;
	}

	public long getCountedSubTotal() {
		return countedSubTotal;
	}

	public void setCountedSubTotal(long countedSubTotal) {
		this.countedSubTotal = countedSubTotal;
	}
}
