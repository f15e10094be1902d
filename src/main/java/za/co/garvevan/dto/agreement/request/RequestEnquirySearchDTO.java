/*
 * Carries the criteria of a request enquiry: lists of agreement and request ids, a list of request
 * kinds, one status, and a start and end date with a date type. Any field left null is simply
 * unset, and the class checks neither that the dates form a range nor that any list is filled.
 */
package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * Request enquiry search data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RequestEnquirySearchDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Long> agreementIdList;
	private RequestDateType dateType;
	private Date endDate;
	private List<Long> requestIdList;
	private List<RequestKindType> requestKindList;
	private RequestStatusType requestStatus;
	private Date startDate;

	/**
	 * Leaves every criterion null, for callers that fill the fields through the setters.
	 */
	public RequestEnquirySearchDTO() {
	}

	/**
	 * Builds a search for one agreement: the number is boxed into a new one element list that can
	 * still be added to, while the kind list is kept by reference; dateType, both dates and
	 * requestIdList stay null.
	 */
	public RequestEnquirySearchDTO(long agreementNr, List<RequestKindType> requestKindList, RequestStatusType requestStatus) {
		this.agreementIdList = new ArrayList<Long>();
		this.agreementIdList.add(agreementNr);
		this.requestKindList = requestKindList;
		this.requestStatus = requestStatus;
	}

	public List<Long> getAgreementIdList() {
		return agreementIdList;
	}

	public void setAgreementIdList(List<Long> agreementIdList) {
		this.agreementIdList = agreementIdList;
	}

	public RequestDateType getDateType() {
		return dateType;
	}

	public void setDateType(RequestDateType dateType) {
		this.dateType = dateType;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<Long> getRequestIdList() {
		return requestIdList;
	}

	public void setRequestIdList(List<Long> requestIdList) {
		this.requestIdList = requestIdList;
	}

	public List<RequestKindType> getRequestKindList() {
		return requestKindList;
	}

	public void setRequestKindList(List<RequestKindType> requestKindList) {
		this.requestKindList = requestKindList;
	}

	public RequestStatusType getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatusType requestStatus) {
		this.requestStatus = requestStatus;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RequestEnquirySearchDTO other = (RequestEnquirySearchDTO) obj;
		// Lists compare element by element and in order, so agreement ids [1, 2] and [2, 1] make
		// two searches unequal; a null list equals only another null list.
		return Objects.equals(agreementIdList, other.agreementIdList) && Objects.equals(dateType, other.dateType) && Objects.equals(endDate, other.endDate) && Objects.equals(requestIdList, other.requestIdList) && Objects.equals(requestKindList, other.requestKindList) && Objects.equals(requestStatus, other.requestStatus) && Objects.equals(startDate, other.startDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementIdList, dateType, endDate, requestIdList, requestKindList, requestStatus, startDate);
	}
}
