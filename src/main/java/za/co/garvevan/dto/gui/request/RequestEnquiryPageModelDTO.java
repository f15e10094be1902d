package za.co.garvevan.dto.gui.request;

import java.io.Serializable;
import java.util.List;

import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;

/**
 * A page of the requests a request enquiry found: its rows, the number of its first record,
 * whether more records follow and, when counted, how many the enquiry found in all.
 */
public class RequestEnquiryPageModelDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RequestEnquiryRowDTO> rows;
	private int firstRecord;
	private boolean moreRows;
	private Integer totalRows;

	public List<RequestEnquiryRowDTO> getRows() {
		return rows;
	}

	public void setRows(List<RequestEnquiryRowDTO> rows) {
		this.rows = rows;
	}

	public int getFirstRecord() {
		return firstRecord;
	}

	public void setFirstRecord(int firstRecord) {
		this.firstRecord = firstRecord;
	}

	public boolean isMoreRows() {
		return moreRows;
	}

	public void setMoreRows(boolean moreRows) {
		this.moreRows = moreRows;
	}

	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}
}
