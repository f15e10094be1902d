package za.co.garvevan.dto.gui.report;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria of a core report enquiry: the type of the transfer requests (book, ...) and the days they
 * were requested on; a criterion left null does not restrict.
 */
public class ReportEnquiryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String requestType;
	private Date fromDate;
	private Date toDate;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
