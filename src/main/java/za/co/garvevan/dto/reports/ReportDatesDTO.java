/*
 * Compares periods by the millisecond value of each date, so two distinct Date objects for the
 * same instant are equal, and a null date matches only a null date.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * The period of a report: start, end and the last run date. Two periods are equal when all
 * three dates are.
 */
public class ReportDatesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date startDate;
	private Date endDate;
	private Date lastRunDate;

	public ReportDatesDTO() {
	}

	public ReportDatesDTO(Date startDate, Date endDate, Date lastRunDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.lastRunDate = lastRunDate;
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

	public Date getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ReportDatesDTO)) {
			return false;
		}
		ReportDatesDTO other = (ReportDatesDTO) obj;
		// All three dates must match; for example, the same start and end with lastRunDate null on
		// one side and set on the other gives false.
		return sameTime(startDate, other.startDate) && sameTime(endDate, other.endDate)
				&& sameTime(lastRunDate, other.lastRunDate);
	}

	@Override
	public int hashCode() {
		// Hashes the same Long values that equals compares, so equal periods share a hash code.
		return Objects.hash(time(startDate), time(endDate), time(lastRunDate));
	}

	private static boolean sameTime(Date a, Date b) {
		return Objects.equals(time(a), time(b));
	}

	/**
	 * Returns null for a null date, so sameTime and hashCode treat a missing date as its own value
	 * instead of throwing.
	 */
	private static Long time(Date date) {
		return date == null ? null : date.getTime();
	}
}
