/*
 * Maps one row of RATING.INTEREST_DEBIT_BALANCE_DATES: a date-only calculation day and a full
 * timestamp of execution.
 */
package za.co.garvevan.persistence.rating.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A date on which interest on debit balances is to be calculated, with the time it was executed.
 */
@Entity
@Table(name = "INTEREST_DEBIT_BALANCE_DATES", schema = "RATING")
public class InterestOnDebitBalanceDatesEntity {
	@Id
	private Long id;
	/**
	 * Stored as a date only, so any time of day set here is dropped.
	 */
	@Temporal(TemporalType.DATE)
	private Date calculationDate;
	/**
	 * TemporalType.TIMESTAMP keeps the time of day. The field stays null until a caller sets it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date executedDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the mutable Date held by the entity, not a copy.
	 */
	public Date getCalculationDate() {
		return calculationDate;
	}

	public void setCalculationDate(Date calculationDate) {
		this.calculationDate = calculationDate;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
}
