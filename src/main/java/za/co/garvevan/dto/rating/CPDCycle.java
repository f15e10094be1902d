package za.co.garvevan.dto.rating;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A CPD cycle, from its start to its end date. Cycles are ordered by start date, then end date.
 */
public class CPDCycle implements Comparable<CPDCycle>, Serializable {

	private static final long serialVersionUID = 1L;

	private Date cycleStartDate;
	private Date cycleEndDate;

	public Date getCycleStartDate() {
		return cycleStartDate;
	}

	public void setCycleStartDate(Date cycleStartDate) {
		this.cycleStartDate = cycleStartDate;
	}

	public Date getCycleEndDate() {
		return cycleEndDate;
	}

	public void setCycleEndDate(Date cycleEndDate) {
		this.cycleEndDate = cycleEndDate;
	}

	@Override
	public int compareTo(CPDCycle other) {
		int ret = compareDates(cycleStartDate, other.cycleStartDate);
		return ret != 0 ? ret : compareDates(cycleEndDate, other.cycleEndDate);
	}

	/**
	 * A missing date sorts before any date.
	 */
	private static int compareDates(Date a, Date b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		return Long.compare(a.getTime(), b.getTime());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CPDCycle && compareTo((CPDCycle) obj) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(cycleStartDate == null ? null : cycleStartDate.getTime(), cycleEndDate == null ? null : cycleEndDate.getTime());
	}
}
