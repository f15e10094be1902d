package za.co.garvevan.dto.gui.request;

import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;

/**
 * Criteria of a request enquiry, and the page of its results the screen is on: the first record
 * of the page and the number of records a page holds.
 */
public class RequestEnquiryDTO extends RequestEnquirySearchDTO {

	private static final long serialVersionUID = 1L;

	private int firstRecord;
	private int pageSize;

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
