package za.co.garvevan.dto.report;

import java.io.Serializable;
import java.util.Date;

/**
 * The book control record of a core report: the outcome of a book transfer and the number of
 * contracts the core system counted.
 */
public class BookControlDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorFlag;
	private String errorMessage;
	private String totalCount;
	private Date timeCrated;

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

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public Date getTimeCrated() {
		return timeCrated;
	}

	public void setTimeCrated(Date timeCrated) {
		this.timeCrated = timeCrated;
	}
}
