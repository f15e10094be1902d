/*
 * Maps one row of SRS.CICALCULATIONDATEVIEW, naming each column explicitly.
 */
package za.co.garvevan.persistence.rating.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A row of the commission calculation calendar: the first and last day of a calculation month.
 */
@Entity
@Table(name = "CICALCULATIONDATEVIEW", schema = "SRS")
public class CICalculationDateViewEntity {
	@Id
	private Long id;
	/**
	 * Version, year and month are primitive ints, so each reads as 0 when unset.
	 */
	@Column(name = "VERSIONID")
	private int versionId;
	@Column(name = "YEAR")
	private int year;
	@Column(name = "MONTH")
	private int month;
	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
	 * when stored; the last day below is handled the same way.
	 */
	@Column(name = "FIRSTDAYOF")
	@Temporal(TemporalType.DATE)
	private Date firstDayOf;
	@Column(name = "LASTDAYOF")
	@Temporal(TemporalType.DATE)
	private Date lastDayOf;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public Date getFirstDayOf() {
		return firstDayOf;
	}

	public void setFirstDayOf(Date firstDayOf) {
		this.firstDayOf = firstDayOf;
	}

	public Date getLastDayOf() {
		return lastDayOf;
	}

	public void setLastDayOf(Date lastDayOf) {
		this.lastDayOf = lastDayOf;
	}
}
