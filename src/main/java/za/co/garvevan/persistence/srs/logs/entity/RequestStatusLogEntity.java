package za.co.garvevan.persistence.srs.logs.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Log of one request status enquiry on the screens: when its query and its view finished, how
 * many rows the query gave and whether the query timed out.
 */
@Entity
@Table(name = "REQUEST_STATUS_LOG", schema = "SRS")
public class RequestStatusLogEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Timestamp queryFinishedTime;
	private Long numberOfRecords;
	private Timestamp viewFinishedTime;
	private boolean timedOut;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Timestamp getQueryFinishedTime() {
		return queryFinishedTime;
	}

	public void setQueryFinishedTime(Timestamp queryFinishedTime) {
		this.queryFinishedTime = queryFinishedTime;
	}

	public Long getNumberOfRecords() {
		return numberOfRecords;
	}

	public void setNumberOfRecords(Long numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
	}

	public Timestamp getViewFinishedTime() {
		return viewFinishedTime;
	}

	public void setViewFinishedTime(Timestamp viewFinishedTime) {
		this.viewFinishedTime = viewFinishedTime;
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}
}
