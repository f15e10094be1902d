/*
 * Carries the details of one scheduled broadcast as a serializable bean: the party or agreement,
 * who requested it, the request id, the date, the CommunicationType and a BroadcastSecondaryType.
 * Fields start unset and are filled through setters, and no setter checks its value.
 */
package za.co.garvevan.interfaces.broadcast;

import java.io.Serializable;
import java.util.Date;

/**
 * What a broadcast is scheduled for: the party or agreement, who asked, when and of which kind.
 */
public class ScheduleBroadcastData implements Serializable {

	/**
	 * Fixed at 1, so serialized forms keep loading after compatible field changes; an incompatible
	 * change needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	private Long partyId;
	private Long agreementNumber;
	/**
	 * A primitive long, so unlike the Long fields it reads 0 rather than null when never set.
	 */
	private long requestorPartyId;
	private Long requestId;
	private Date scheduledDate;
	private CommunicationType broadcastType;
	private BroadcastSecondaryType broadcastSecondaryType;

	public Long getPartyId() {
		return partyId;
	}

	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public long getRequestorPartyId() {
		return requestorPartyId;
	}

	public void setRequestorPartyId(long requestorPartyId) {
		this.requestorPartyId = requestorPartyId;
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

	public CommunicationType getBroadcastType() {
		return broadcastType;
	}

	public void setBroadcastType(CommunicationType broadcastType) {
		this.broadcastType = broadcastType;
	}

	public BroadcastSecondaryType getBroadcastSecondaryType() {
		return broadcastSecondaryType;
	}

	public void setBroadcastSecondaryType(BroadcastSecondaryType broadcastSecondaryType) {
		this.broadcastSecondaryType = broadcastSecondaryType;
	}
}
