package za.co.garvevan.dto.gui.request;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * Criteria of a request enquiry, and the page of its results the screen is on: the first record
 * of the page and the number of records a page holds.
 */
public class RequestEnquiryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RequestKindType> requestKindList;
	private RequestStatusType requestStatus;
	private RequestDateType dateType;
	private Date startDate;
	private Date endDate;
	private List<Long> agreementNumberList;
	private int firstRecord;
	private int pageSize;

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

	public RequestDateType getDateType() {
		return dateType;
	}

	public void setDateType(RequestDateType dateType) {
		this.dateType = dateType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<Long> getAgreementNumberList() {
		return agreementNumberList;
	}

	public void setAgreementNumberList(List<Long> agreementNumberList) {
		this.agreementNumberList = agreementNumberList;
	}

	public int getFirstRecord() {
		return firstRecord;
	}

	public void setFirstRecord(int firstRecord) {
		this.firstRecord = firstRecord;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
