/*
 * Maps one scheduled broadcast row through JPA. ScheduledCommunicationEntityManager persists a new
 * row while its id is null and merges it once it has one. It also finds unsent rows by reference,
 * type, secondary type and scheduled date. A row counts as unsent while timeSent is null, and each
 * try sets success and raises tries_count. A failed try also records the error and its time.
 */
package za.co.garvevan.persistence.communication.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A broadcast scheduled for later: what to broadcast, when, and the outcome of its tries.
 */
@Entity
@Table(name = "SCHEDULED_COMMUNICATION", schema = "SRS")
public class ScheduledCommunicationEntity {
	/**
	 * The database identity column fills this on insert, so it is null until persisted; the store
	 * uses that null to tell a new broadcast from a stored one.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Matched together with the type and secondary type when the store looks up the unsent
	 * broadcasts of a reference.
	 */
	private Long communicationReferenceID;
	/**
	 * Holds a broadcast type's name; the store compares it with CommunicationType.getName() rather
	 * than storing the enum.
	 */
	private String communicationType;
	/**
	 * May be null; the store's lookup then matches only rows whose secondary type is also null,
	 * since an equals test would never match a null.
	 */
	private String communicationSecondaryType;
	private Long agreementNumber;
	private long requestorPartyOID;
	private Long requestId;
	/**
	 * The broadcast is due once this is at or before the date asked for, and it stays due on every
	 * later date until it is sent.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date scheduledDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date timeAdded;
	/**
	 * Null until a success sets it; every query of the store treats a null here as not yet sent.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date timeSent;
	/** Up to 499 characters: the controller cuts a failure's trace to that. */
	@Column(name = "LAST_ERROR", length = 500)
	private String lastError;
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastErrorTime;
	/**
	 * May be null; the store reads null as zero tries, so a first success or failure stores 1.
	 */
	@Column(name = "TRIES_COUNT")
	private Integer tries_count;

	/** 1 when the broadcast went out, 0 when it failed. */
	@Column(name = "SUCCESS")
	private int success;

	/**
	 * Any value other than 1, including the 0 a new row starts with, reads as false.
	 */
	public boolean isSuccess() {
		return success == 1;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCommunicationReferenceID() {
		return communicationReferenceID;
	}

	public void setCommunicationReferenceID(Long communicationReferenceID) {
		this.communicationReferenceID = communicationReferenceID;
	}

	public String getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(String communicationType) {
		this.communicationType = communicationType;
	}

	public String getCommunicationSecondaryType() {
		return communicationSecondaryType;
	}

	public void setCommunicationSecondaryType(String communicationSecondaryType) {
		this.communicationSecondaryType = communicationSecondaryType;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public long getRequestorPartyOID() {
		return requestorPartyOID;
	}

	public void setRequestorPartyOID(long requestorPartyOID) {
		this.requestorPartyOID = requestorPartyOID;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public Date getTimeAdded() {
		return timeAdded;
	}

	public void setTimeAdded(Date timeAdded) {
		this.timeAdded = timeAdded;
	}

	public Date getTimeSent() {
		return timeSent;
	}

	public void setTimeSent(Date timeSent) {
		this.timeSent = timeSent;
	}

	public String getLastError() {
		return lastError;
	}

	public void setLastError(String lastError) {
		this.lastError = lastError;
	}

	public Date getLastErrorTime() {
		return lastErrorTime;
	}

	public void setLastErrorTime(Date lastErrorTime) {
		this.lastErrorTime = lastErrorTime;
	}

	public Integer getTries_count() {
		return tries_count;
	}

	public void setTries_count(Integer tries_count) {
		this.tries_count = tries_count;
	}
}
