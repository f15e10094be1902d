/*
 * JPA mapping of one control record the core system returns for a transfer request.
 * saveBookControlResponse stores it, and findBookControlRecord reads back the newest record of a
 * request.
 */
package za.co.garvevan.persistence.core.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The core system's control record for a book transfer: the outcome and the number of contracts.
 */
@Entity
@Table(name = "CORE_CONTROL_RESPONSE", schema = "SRS")
public class CoreControlResponse {
	/**
	 * Database identity key, null until persisted; it settles the order between records of one
	 * request that were created at the same time.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Points to the request's requestId number, not to its key; several records can share it, and
	 * only the newest is reported.
	 */
	private long requestId;
	private String errorFlag;
	private String errorMessage;
	private String systemName;
	/**
	 * Kept as text; nothing here parses it as a number.
	 */
	private String totalCount;
	private Timestamp timeCrated;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public void setErrorFlag(String errorFlag) {
		this.errorFlag = errorFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public Timestamp getTimeCrated() {
		return timeCrated;
	}

	public void setTimeCrated(Timestamp timeCrated) {
		this.timeCrated = timeCrated;
	}
}
