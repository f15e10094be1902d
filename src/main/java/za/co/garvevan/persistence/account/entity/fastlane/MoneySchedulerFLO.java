package za.co.garvevan.persistence.account.entity.fastlane;

import java.util.Date;

import za.co.garvevan.interfaces.account.IMoneySchedulerFLO;

/**
 * Read-only row: a money scheduler, with the role player of the financial transaction role it was
 * found by, its type, status (StatusEnumeration), period and next due date.
 */
public class MoneySchedulerFLO implements IMoneySchedulerFLO {
	private long oid;
	private long finTxRoleplayerID;
	private Long typeId;
	private Integer status;
	private Date startDate;
	private Date endDate;
	private Date nextDueDate;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getFinTxRoleplayerID() {
		return finTxRoleplayerID;
	}

	public void setFinTxRoleplayerID(long finTxRoleplayerID) {
		this.finTxRoleplayerID = finTxRoleplayerID;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public Date getNextDueDate() {
		return nextDueDate;
	}

	public void setNextDueDate(Date nextDueDate) {
		this.nextDueDate = nextDueDate;
	}
}
