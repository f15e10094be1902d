/*
 * Extends OnlyActualDTO with a request's executed, request and requested dates, workflow number
 * and comment, target actual id and type id, and widens equality and hashing to include them on
 * top of the superclass's.
 */
package za.co.garvevan.dto.agreement;

import java.util.Date;
import java.util.Objects;

/**
 * Request data, as the business tier passes it between screens, converters and managers.
 */
public class RequestDTO extends OnlyActualDTO {
	private static final long serialVersionUID = 1L;
	private Date executedDate;
	private String workflowComment;
	private String workflowNumber;
	private Date requestDate;
	private Date requestedDate;
	/**
	 * Primitive longs read 0 until set, so an unset target or type id cannot be told from an id of
	 * 0.
	 */
	private long targetActualId;
	private long typeId;

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}

	public String getWorkflowComment() {
		return workflowComment;
	}

	public void setWorkflowComment(String workflowComment) {
		this.workflowComment = workflowComment;
	}

	public String getWorkflowNumber() {
		return workflowNumber;
	}

	public void setWorkflowNumber(String workflowNumber) {
		this.workflowNumber = workflowNumber;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}

	public long getTargetActualId() {
		return targetActualId;
	}

	public void setTargetActualId(long targetActualId) {
		this.targetActualId = targetActualId;
	}

	public long getTypeId() {
		return typeId;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Runs after the class check, so the superclass comparison only ever sees an object of the
		// same runtime class; its result gates the field comparisons below.
		if (!super.equals(obj)) {
			return false;
		}
		RequestDTO other = (RequestDTO) obj;
		return Objects.equals(executedDate, other.executedDate) && Objects.equals(workflowComment, other.workflowComment) && Objects.equals(workflowNumber, other.workflowNumber) && Objects.equals(requestDate, other.requestDate) && Objects.equals(requestedDate, other.requestedDate) && Objects.equals(targetActualId, other.targetActualId) && Objects.equals(typeId, other.typeId);
	}

	@Override
	public int hashCode() {
		// Includes super.hashCode() alongside the seven own fields, matching equals, which also
		// requires the superclass to agree.
		return Objects.hash(super.hashCode(), executedDate, workflowComment, workflowNumber, requestDate, requestedDate, targetActualId, typeId);
	}
}
