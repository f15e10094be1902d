/*
 * Holds a month's start and end as two Date references. The constructor and setters assign the
 * passed Date objects directly, so a caller who later mutates one of those Dates changes what this
 * object holds.
 */
package za.co.garvevan.dto.common;

import java.io.Serializable;
import java.util.Date;

/**
 * First and last day of a rating month.
 */
public class MonthEndDates implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date monthStart;
	private Date monthEnd;

	public MonthEndDates() {
	}

	public MonthEndDates(Date monthStart, Date monthEnd) {
		this.monthStart = monthStart;
		this.monthEnd = monthEnd;
	}

	public Date getMonthStart() {
		return monthStart;
	}

	public void setMonthStart(Date monthStart) {
		this.monthStart = monthStart;
	}

	public Date getMonthEnd() {
		return monthEnd;
	}

	public void setMonthEnd(Date monthEnd) {
		this.monthEnd = monthEnd;
	}
}
