package za.co.garvevan.persistence.agreement;

import java.util.Date;

/**
 * Read-only row: a request of an agreement and when it was executed.
 */
public class RequestAccountFLO implements IRequestAccountFLO {
	private long requestId;
	private Date executedDate;

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
}
