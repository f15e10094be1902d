/*
 * Holds one tax directive: its number, percentage, start and end dates, and oid. compareTo orders
 * directives by start date alone, with an unset start date first, while equals compares all five
 * fields. A TreeSet or TreeMap uses compareTo to decide duplicates, so it keeps only one of two
 * directives that share a start date, even when their numbers differ.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;

/**
 * Directives data, as the business tier passes it between screens, converters and managers.
 */
public class DirectivesDTO implements Serializable, Comparable<DirectivesDTO> {
	private static final long serialVersionUID = 1L;
	private String directiveNo;
	private Date endDate;
	private Percentage percentage;
	private Date startDate;
	private long oid;

	public String getDirectiveNo() {
		return directiveNo;
	}

	public void setDirectiveNo(String directiveNo) {
		this.directiveNo = directiveNo;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		this.percentage = percentage;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	/**
	 * Orders by the start date of the directive; an unset value comes first.
	 */
	@Override
	public int compareTo(DirectivesDTO other) {
		// Example: start dates of null, 1 March and null sort as null, null, 1 March, and the two
		// nulls compare as 0.
		if (startDate == null) {
			return other.startDate == null ? 0 : -1;
		}
		// At this point this start date is set, so an unset start date on the other directive
		// sorts before it.
		if (other.startDate == null) {
			return 1;
		}
		// Date.compareTo orders by millisecond value, so the time of day counts, not only the
		// calendar day.
		return startDate.compareTo(other.startDate);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DirectivesDTO other = (DirectivesDTO) obj;
		// Unlike compareTo, equality looks at every field, so two directives can compare as 0 and
		// still be unequal.
		return Objects.equals(directiveNo, other.directiveNo) && Objects.equals(endDate, other.endDate) && Objects.equals(percentage, other.percentage) && Objects.equals(startDate, other.startDate) && Objects.equals(oid, other.oid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(directiveNo, endDate, percentage, startDate, oid);
	}
}
