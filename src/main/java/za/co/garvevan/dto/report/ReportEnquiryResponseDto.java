/*
 * Carries one result row of a report enquiry: the request's id, type, transfer type, from and to
 * consultants, date and status, plus the error flag and message of a response. Every member is a
 * plain field, and none is derived from another.
 */
package za.co.garvevan.dto.report;

import java.io.Serializable;
import java.util.Date;

/**
 * A core report found by a report enquiry: a transfer request sent to the core system, with the
 * outcome of one response to it (none yet when the flag is null).
 */
public class ReportEnquiryResponseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long requestId;
	private String requestType;
	private String transferType;
	private String fromConsultant;
	private String toConsultant;
	/**
	 * Stored by reference without a copy.
	 */
	private Date requestDate;
	/**
	 * status, errorFlag and errorMessage are free Strings, and no code here ties a flag value to
	 * whether a message is present.
	 */
	private String status;
	private String errorFlag;
	private String errorMessage;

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

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public void setErrorFlag(String errorFlag) {
		this.errorFlag = errorFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
