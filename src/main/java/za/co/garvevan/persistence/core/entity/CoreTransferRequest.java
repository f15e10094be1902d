/*
 * JPA mapping of one transfer request sent to the core system, stored by saveCoreRequest.
 * findReport reads it back by request type and request day and left-joins its responses through
 * requestId. findBookControlRecord uses the same number to find the request's control records.
 */
package za.co.garvevan.persistence.core.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A book, branch, contract or segment transfer request sent to the core system.
 */
@Entity
@Table(name = "CORE_TRANSFER_REQUEST", schema = "SRS")
public class CoreTransferRequest {
	/**
	 * Database identity key, null until persisted; responses and control records refer to
	 * requestId instead.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * The number that CoreTransferResponse and CoreControlResponse rows carry to point back to
	 * this request; the report joins on it, not on id.
	 */
	private long requestId;
	/**
	 * The report keeps a request only when this equals the enquiry's request type.
	 */
	private String requestType;
	/**
	 * The report reads this, the two consultants, the request date and the status back for each
	 * row; the remaining fields are stored but not selected there.
	 */
	private String transferType;
	private String fromConsultant;
	private String toConsultant;
	private String fromConsultantStatus;
	private String toConsultantStatus;
	private String requester;
	private String authorise;
	/**
	 * The report filters compare only the day of this timestamp, so a request made at 15:30 on the
	 * enquiry's to-date is still included; rows come newest first.
	 */
	private Timestamp requestDate;
	private Timestamp executedDate;
	private String branchInd;
	private String status;
	private String advisoryFee;
	private String contactNumber;
	private String priBiblifeReference;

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

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getTransferType() {
		return transferType;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public String getFromConsultant() {
		return fromConsultant;
	}

	public void setFromConsultant(String fromConsultant) {
		this.fromConsultant = fromConsultant;
	}

	public String getToConsultant() {
		return toConsultant;
	}

	public void setToConsultant(String toConsultant) {
		this.toConsultant = toConsultant;
	}

	public String getFromConsultantStatus() {
		return fromConsultantStatus;
	}

	public void setFromConsultantStatus(String fromConsultantStatus) {
		this.fromConsultantStatus = fromConsultantStatus;
	}

	public String getToConsultantStatus() {
		return toConsultantStatus;
	}

	public void setToConsultantStatus(String toConsultantStatus) {
		this.toConsultantStatus = toConsultantStatus;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getAuthorise() {
		return authorise;
	}

	public void setAuthorise(String authorise) {
		this.authorise = authorise;
	}

	public Timestamp getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Timestamp requestDate) {
		this.requestDate = requestDate;
	}

	public Timestamp getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Timestamp executedDate) {
		this.executedDate = executedDate;
	}

	public String getBranchInd() {
		return branchInd;
	}

	public void setBranchInd(String branchInd) {
		this.branchInd = branchInd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAdvisoryFee() {
		return advisoryFee;
	}

	public void setAdvisoryFee(String advisoryFee) {
		this.advisoryFee = advisoryFee;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getPriBiblifeReference() {
		return priBiblifeReference;
	}

	public void setPriBiblifeReference(String priBiblifeReference) {
		this.priBiblifeReference = priBiblifeReference;
	}
}
