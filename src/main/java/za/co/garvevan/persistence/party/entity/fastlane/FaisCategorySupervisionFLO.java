/*
 * Plain holder, not a JPA entity, for one supervision of an agreement under a FAIS category and
 * the dates it runs. Values arrive only through its setters, and the class checks none of them.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

import java.util.Date;

import za.co.garvevan.interfaces.agreements.SupervisionType;

/**
 * Read-only row: the supervision of an agreement for a FAIS licence category, and its period.
 */
public class FaisCategorySupervisionFLO {
	/**
	 * SupervisionType is an object type, so this reads null until set.
	 */
	private SupervisionType supervisionType;
	private Date supervisionStartDate;
	/**
	 * Nothing here checks that the end date follows the start date or that either date is set.
	 */
	private Date supervisionEndDate;

	public SupervisionType getSupervisionType() {
		return supervisionType;
	}

	public void setSupervisionType(SupervisionType supervisionType) {
		this.supervisionType = supervisionType;
	}

	public Date getSupervisionStartDate() {
		return supervisionStartDate;
	}

	public void setSupervisionStartDate(Date supervisionStartDate) {
		this.supervisionStartDate = supervisionStartDate;
	}

	public Date getSupervisionEndDate() {
		return supervisionEndDate;
	}

	public void setSupervisionEndDate(Date supervisionEndDate) {
		this.supervisionEndDate = supervisionEndDate;
	}
}
