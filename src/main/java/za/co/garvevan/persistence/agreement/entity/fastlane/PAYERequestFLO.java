package za.co.garvevan.persistence.agreement.entity.fastlane;

import java.util.Date;

/**
 * Read-only row: a PAYE request of an agreement and the date it was requested for.
 */
public class PAYERequestFLO {
	private long payeId;
	private Date requestedDate;

	public long getPayeId() {
		return payeId;
	}

	public void setPayeId(long payeId) {
		this.payeId = payeId;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}
}
