/*
 * Holds the timing and outcome of one tax job run as a serializable bean with plain getters and
 * setters. Start and end are java.sql.Timestamp values, so they keep sub-second precision, and
 * each is null until set.
 */
package za.co.garvevan.dto.taxxml;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A run of a tax job: when it started and ended, its status and whether it is scheduled.
 */
public class TaxLogDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Timestamp generatestartdate;
	private Timestamp generateenddate;
	/**
	 * Kept as a raw int; no status codes are defined in this class.
	 */
	private int status;
	private boolean scheduled;

	public Timestamp getGeneratestartdate() {
		return generatestartdate;
	}

	public void setGeneratestartdate(Timestamp generatestartdate) {
		this.generatestartdate = generatestartdate;
	}

	public Timestamp getGenerateenddate() {
		return generateenddate;
	}

	public void setGenerateenddate(Timestamp generateenddate) {
		this.generateenddate = generateenddate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}
}
