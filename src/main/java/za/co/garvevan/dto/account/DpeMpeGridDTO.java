package za.co.garvevan.dto.account;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A row of the future earnings release grid: the money provision, its agreement and the dates set
 * when its elements are released.
 */
public class DpeMpeGridDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long mpoid;
	private long srsId;
	private Timestamp dueDate;
	private Timestamp endDate;
	private Timestamp nextExecutionDate;

	public long getMpoid() {
		return mpoid;
	}

	public void setMpoid(long mpoid) {
		this.mpoid = mpoid;
	}

	public long getSrsId() {
		return srsId;
	}

	public void setSrsId(long srsId) {
		this.srsId = srsId;
	}

	public Timestamp getDueDate() {
		return dueDate;
	}

	public void setDueDate(Timestamp dueDate) {
		this.dueDate = dueDate;
	}

	public Timestamp getEndDate() {
		return endDate;
	}

	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}

	public Timestamp getNextExecutionDate() {
		return nextExecutionDate;
	}

	public void setNextExecutionDate(Timestamp nextExecutionDate) {
		this.nextExecutionDate = nextExecutionDate;
	}
}
