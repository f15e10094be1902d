package za.co.garvevan.dto.gui.request;

import java.io.Serializable;
import java.util.Date;

/**
 * A period offered in the enquiry screens: its text and its start and end date.
 */
public class RequestEnquiryPeriodDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private Date startDate;
	private Date endDate;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}
