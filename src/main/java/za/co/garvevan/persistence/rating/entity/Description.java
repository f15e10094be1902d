/*
 * Maps one row of RATING.DESCRIPTION to plain fields; the kind and reference are ints, not
 * relations to other entities.
 */
package za.co.garvevan.persistence.rating.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A rating description: a named value of a description kind with its reference, valid between
 * its start and end dates.
 */
@Entity
@Table(name = "DESCRIPTION", schema = "RATING")
public class Description {
	/**
	 * Not generated, so the caller sets it before persisting.
	 */
	@Id
	private Integer uniqId;
	/**
	 * Kind and reference are primitive ints, so a new instance has 0 for each until set.
	 */
	private int descriptionKind;
	private String name;
	private int reference;
	private String description;
	/**
	 * TIMESTAMP keeps the time of day as well as the date, so the start and end bounds can fall
	 * inside a day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;
	@Temporal(TemporalType.TIMESTAMP)
	private Date endDate;

	public Integer getUniqId() {
		return uniqId;
	}

	public void setUniqId(Integer uniqId) {
		this.uniqId = uniqId;
	}

	public int getDescriptionKind() {
		return descriptionKind;
	}

	public void setDescriptionKind(int descriptionKind) {
		this.descriptionKind = descriptionKind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getReference() {
		return reference;
	}

	public void setReference(int reference) {
		this.reference = reference;
	}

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
