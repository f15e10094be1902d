/*
 * Maps SRS.LAST_ILANGA_MONTHLY_RUN_DATE, one row for each completed Ilanga month-end run.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Date of one completed Ilanga month-end run.
 */
@Entity
@Table(name = "LAST_ILANGA_MONTHLY_RUN_DATE", schema = "SRS")
public class LastIlangaMonthlyRunDate {
	/**
	 * The id is filled by the database at insert and is null before.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * TIMESTAMP precision keeps the time of day along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastRunDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		this.lastRunDate = lastRunDate;
	}
}
