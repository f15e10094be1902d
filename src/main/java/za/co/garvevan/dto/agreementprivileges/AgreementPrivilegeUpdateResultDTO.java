/*
 * Collects the outcome of an agreement privilege update run: five int counters that start at 0 and
 * a success flag that starts true. Nothing here derives one count from another; each is set from
 * outside through its setter. equals and hashCode cover all six fields.
 */
package za.co.garvevan.dto.agreementprivileges;

import java.io.Serializable;
import java.util.Objects;

/**
 * Agreement privilege update result data, as the business tier passes it between screens,
 * converters and managers.
 */
public class AgreementPrivilegeUpdateResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * deleteCount and recordsDeleted, like insertCount and recordsInserted, are separate fields:
	 * setting one leaves its partner unchanged, so readers must know which of each pair was
	 * filled.
	 */
	private int deleteCount;
	private int insertCount;
	private int recordsDeleted;
	private int recordsInserted;
	/** A run is successful unless it reports otherwise. */
	private boolean succesfull = true;
	private int updateCount;

	public int getDeleteCount() {
		return deleteCount;
	}

	public void setDeleteCount(int deleteCount) {
		this.deleteCount = deleteCount;
	}

	public int getInsertCount() {
		return insertCount;
	}

	public void setInsertCount(int insertCount) {
		this.insertCount = insertCount;
	}

	public int getRecordsDeleted() {
		return recordsDeleted;
	}

	public void setRecordsDeleted(int recordsDeleted) {
		this.recordsDeleted = recordsDeleted;
	}

	public int getRecordsInserted() {
		return recordsInserted;
	}

	public void setRecordsInserted(int recordsInserted) {
		this.recordsInserted = recordsInserted;
	}

	public boolean isSuccesfull() {
		return succesfull;
	}

	public void setSuccesfull(boolean succesfull) {
		this.succesfull = succesfull;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementPrivilegeUpdateResultDTO other = (AgreementPrivilegeUpdateResultDTO) obj;
		// The int and boolean fields are boxed for Objects.equals, which compares their values, so
		// two new results (every count 0 and successful) are equal.
		return Objects.equals(deleteCount, other.deleteCount) && Objects.equals(insertCount, other.insertCount) && Objects.equals(recordsDeleted, other.recordsDeleted) && Objects.equals(recordsInserted, other.recordsInserted) && Objects.equals(succesfull, other.succesfull) && Objects.equals(updateCount, other.updateCount);
	}

	@Override
	public int hashCode() {
		return Objects.hash(deleteCount, insertCount, recordsDeleted, recordsInserted, succesfull, updateCount);
	}
}
