// Stand-in for the core system (outside this program): a rate used by an account based money provision.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;
import java.util.Date;

import za.co.garvevan.common.domain.Percentage;

/**
 * A rate (percentage) with the period it applies in; an open rate has no end date.
 */
public class RateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Percentage rate;
	private Date startDate;
	private Date endDate;

	public Percentage getRate() {
		return rate;
	}

	public void setRate(Percentage rate) {
		this.rate = rate;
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
