package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A calendar month a report can be asked for: from its first to its last moment.
 */
public class ReportingMonthDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date start;
	private Date end;

	public ReportingMonthDTO() {
	}

	/**
	 * The month that starts at the given moment; it ends one month later, less a millisecond.
	 */
	public ReportingMonthDTO(Date start) {
		this.start = start;
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.MILLISECOND, -1);
		this.end = cal.getTime();
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
}
