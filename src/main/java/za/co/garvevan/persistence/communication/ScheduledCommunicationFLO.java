/*
 * Holds one due broadcast as the store's list of due broadcasts returns it. updateForSuccess and
 * updateForFailure take a list of these rows, find each stored broadcast again by its id and write
 * back the tries count plus one, so a row is only a snapshot and changing it stores nothing.
 */
package za.co.garvevan.persistence.communication;

import java.util.Date;

import za.co.garvevan.interfaces.broadcast.CommunicationType;

/**
 * Read-only row of a scheduled broadcast that is due, as the scheduler works through it.
 */
public class ScheduledCommunicationFLO {
	/**
	 * The stored broadcast's generated key; the update methods look the entity up by it and skip
	 * the row when no entity is found.
	 */
	private long id;
	private long communicationReferenceID;
	/**
	 * Kept as the stored name rather than the enum, so a name no constant carries still loads;
	 * getCommunicationTypeEnum maps it.
	 */
	private String communicationType;
	private String communicationSecondaryType;
	/**
	 * Boxed, so a broadcast without an agreement number stays null rather than reading as zero.
	 */
	private Long agreementNumber;
	private long requestorPartyOID;
	private Date timeAdded;
	private String lastError;
	private Date lastErrorTime;
	/**
	 * Tries made before this run; the list query turns a null count into 0, so a first try is
	 * stored as 1.
	 */
	private int triesCount;
	private boolean success;

	/**
	 * The broadcast type whose name is stored as the communication type, or null when none has it.
	 */
	public CommunicationType getCommunicationTypeEnum() {
		// Walks every constant and compares with equals called on the constant's name, so a null
		// stored type matches nothing and the method returns null instead of throwing.
		for (CommunicationType type : CommunicationType.values()) {
			if (type.getName().equals(communicationType)) {
				return type;
			}
		}
		return null;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCommunicationReferenceID() {
		return communicationReferenceID;
	}

	public void setCommunicationReferenceID(long communicationReferenceID) {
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

	public Date getTimeAdded() {
		return timeAdded;
	}

	public void setTimeAdded(Date timeAdded) {
		this.timeAdded = timeAdded;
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

	public int getTriesCount() {
		return triesCount;
	}

	public void setTriesCount(int triesCount) {
		this.triesCount = triesCount;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
