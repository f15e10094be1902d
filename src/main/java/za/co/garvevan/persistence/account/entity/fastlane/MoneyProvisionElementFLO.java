/*
 * Holds one money provision element row as plain getter and setter pairs, with no checks or logic
 * of its own. Each setter stores the given value as it is, and each getter hands the same
 * reference back.
 */
package za.co.garvevan.persistence.account.entity.fastlane;

import java.math.BigDecimal;
import java.util.Date;

import za.co.garvevan.interfaces.account.IMoneyProvisionElementFLO;

/**
 * Read-only row: an element of a money provision: its type, base amount, period, and the date it is
 * due and was executed (a single cash flow).
 */
public class MoneyProvisionElementFLO implements IMoneyProvisionElementFLO {
	/**
	 * This is a primitive, so a row whose oid was never set reads 0 rather than null.
	 */
	private long oid;
	private long moneyProvisionId;
	/**
	 * This is boxed, unlike the two primitive ids above, so a row without a type keeps null here.
	 */
	private Long typeId;
	private BigDecimal baseAmount;
	private Date startDate;
	private Date endDate;
	/**
	 * Any of the four dates may be null, and the setters keep the caller's Date object itself, not
	 * a copy of it.
	 */
	private Date dueDate;
	private Date executedDate;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getMoneyProvisionId() {
		return moneyProvisionId;
	}

	public void setMoneyProvisionId(long moneyProvisionId) {
		this.moneyProvisionId = moneyProvisionId;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public BigDecimal getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(BigDecimal baseAmount) {
		this.baseAmount = baseAmount;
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

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
}
