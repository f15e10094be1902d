/*
 * Acts as a mutable row bean that is filled through setters and read through the four row
 * interfaces it implements. The status lives in two fields, a type and an integer id:
 * setStatusType fills both and setStatus fills only the id, so whichever of the two is called last
 * decides the id. Extra values sit in a map keyed by an integer property kind and are read one at
 * a time through getAdditionalProperty. equals and hashCode take in every field, the map included.
 */
package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryAmount;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryPartyName;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRolePlayers;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * One row of a request enquiry: the request, its agreement and party, the role players and the
 * amount, with any extra properties the search read.
 */
public class RequestEnquiryRowDTO implements Serializable, IRequestEnquiryRow, IRequestEnquiryAmount, IRequestEnquiryRolePlayers, IRequestEnquiryPartyName {
	private static final long serialVersionUID = 1L;
	/**
	 * Amounts are typed Number, so the row keeps whatever numeric class it is given; equals then
	 * uses Number's own equals, where an Integer 5 and a Long 5 are not equal.
	 */
	private Number dpeAllocatedAmount;
	private Number dpeAmount;
	private Long requestId;
	/**
	 * The kind is held both as this type and as the integer requestKind below, and no setter links
	 * the two, so a caller that fills one must fill the other itself.
	 */
	private RequestKindType requestKindType;
	private RequestStatusType statusType;
	private Integer requestKind;
	private Integer status;
	private Long agreementNr;
	private Long partyOid;
	private Date executedDate;
	private Long requestorId;
	private Long authoriserId1;
	private Long authoriserId2;
	private String requestor;
	private String authoriser1;
	private String authoriser2;
	private Integer commissionKindId;
	private String commissionKind;
	private Number amount;
	private String partyName;
	/**
	 * Starts as an empty map so a new row can take puts at once; setAdditionalProperties can still
	 * replace it with null, which getAdditionalProperty allows for.
	 */
	private Map<Integer, Object> additionalProperties = new HashMap<Integer, Object>();

	public Number getDpeAllocatedAmount() {
		return dpeAllocatedAmount;
	}

	public void setDpeAllocatedAmount(Number dpeAllocatedAmount) {
		this.dpeAllocatedAmount = dpeAllocatedAmount;
	}

	public Number getDpeAmount() {
		return dpeAmount;
	}

	public void setDpeAmount(Number dpeAmount) {
		this.dpeAmount = dpeAmount;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public RequestKindType getRequestKindType() {
		return requestKindType;
	}

	public void setRequestKindType(RequestKindType requestKindType) {
		this.requestKindType = requestKindType;
	}

	public RequestStatusType getStatusType() {
		return statusType;
	}

	/**
	 * Also sets the status id, which the authorise rules read.
	 */
	public void setStatusType(RequestStatusType statusType) {
		this.statusType = statusType;
		// A null type clears the id to null instead of leaving the old one; otherwise the spec id
		// is cast to int and boxed, so getStatus returns it as an Integer.
		this.status = statusType == null ? null : (int) statusType.getSpecId();
	}

	public Integer getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(Integer requestKind) {
		this.requestKind = requestKind;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Sets only the id and leaves statusType alone, so calling setStatusType and then setStatus
	 * with another id leaves the two fields describing different statuses.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getAgreementNr() {
		return agreementNr;
	}

	public void setAgreementNr(Long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}

	public Long getRequestorId() {
		return requestorId;
	}

	public void setRequestorId(Long requestorId) {
		this.requestorId = requestorId;
	}

	public Long getAuthoriserId1() {
		return authoriserId1;
	}

	public void setAuthoriserId1(Long authoriserId1) {
		this.authoriserId1 = authoriserId1;
	}

	public Long getAuthoriserId2() {
		return authoriserId2;
	}

	public void setAuthoriserId2(Long authoriserId2) {
		this.authoriserId2 = authoriserId2;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public String getAuthoriser1() {
		return authoriser1;
	}

	public void setAuthoriser1(String authoriser1) {
		this.authoriser1 = authoriser1;
	}

	public String getAuthoriser2() {
		return authoriser2;
	}

	public void setAuthoriser2(String authoriser2) {
		this.authoriser2 = authoriser2;
	}

	public Integer getCommissionKindId() {
		return commissionKindId;
	}

	public void setCommissionKindId(Integer commissionKindId) {
		this.commissionKindId = commissionKindId;
	}

	public String getCommissionKind() {
		return commissionKind;
	}

	public void setCommissionKind(String commissionKind) {
		this.commissionKind = commissionKind;
	}

	public Number getAmount() {
		return amount;
	}

	public void setAmount(Number amount) {
		this.amount = amount;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	/**
	 * Returns the live map rather than a copy, so a put through it changes this row and its equals
	 * and hashCode.
	 */
	public Map<Integer, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperties(Map<Integer, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	/**
	 * The value the search read for the given property kind, or null when it read none.
	 */
	public Object getAdditionalProperty(int propertyKind) {
		// The int kind is boxed to match the Integer keys; a kind with no entry and a null map
		// both give null, so a caller can't tell an absent kind from one stored as null.
		return additionalProperties == null ? null : additionalProperties.get(propertyKind);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RequestEnquiryRowDTO other = (RequestEnquiryRowDTO) obj;
		// Compares all 21 fields in turn and stops at the first mismatch; Dates compare by their
		// millisecond value and the map by its entries, so two rows built separately from the same
		// data are equal.
		return Objects.equals(dpeAllocatedAmount, other.dpeAllocatedAmount) && Objects.equals(dpeAmount, other.dpeAmount) && Objects.equals(requestId, other.requestId) && Objects.equals(requestKindType, other.requestKindType) && Objects.equals(statusType, other.statusType) && Objects.equals(requestKind, other.requestKind) && Objects.equals(status, other.status) && Objects.equals(agreementNr, other.agreementNr) && Objects.equals(partyOid, other.partyOid) && Objects.equals(executedDate, other.executedDate) && Objects.equals(requestorId, other.requestorId) && Objects.equals(authoriserId1, other.authoriserId1) && Objects.equals(authoriserId2, other.authoriserId2) && Objects.equals(requestor, other.requestor) && Objects.equals(authoriser1, other.authoriser1) && Objects.equals(authoriser2, other.authoriser2) && Objects.equals(commissionKindId, other.commissionKindId) && Objects.equals(commissionKind, other.commissionKind) && Objects.equals(amount, other.amount) && Objects.equals(partyName, other.partyName) && Objects.equals(additionalProperties, other.additionalProperties);
	}

	@Override
	public int hashCode() {
		// Hashes the same 21 fields that equals compares, so equal rows get equal hashes; every
		// field has a setter, so a row changed while it is held in a hash set or used as a map key
		// can no longer be found there.
		return Objects.hash(dpeAllocatedAmount, dpeAmount, requestId, requestKindType, statusType, requestKind, status, agreementNr, partyOid, executedDate, requestorId, authoriserId1, authoriserId2, requestor, authoriser1, authoriser2, commissionKindId, commissionKind, amount, partyName, additionalProperties);
	}
}
