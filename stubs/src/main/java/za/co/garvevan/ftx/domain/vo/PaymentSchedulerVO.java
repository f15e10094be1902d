// Stand-in for the core system (outside this program): a payment scheduler.
package za.co.garvevan.ftx.domain.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import za.co.garvevan.common.enums.Frequency;
import za.co.garvevan.ftx.domain.enumeration.StatusEnumeration;

/**
 * The scheduler of an agreement's payments: its period, frequency, anniversary and next due date, its
 * status, schedules and the roles that link it to agreements. A new one (no object oid) is empty.
 */
public class PaymentSchedulerVO extends MoneySchedulerVO {

	private static final long serialVersionUID = 1L;

	private long objectOid;
	private Date startDate;
	private Date endDate;
	private Frequency frequency;
	private Date anniversaryDate;
	private Date nextDueDate;
	private StatusEnumeration status;
	private Collection<PaymentScheduleVO> schedules = new ArrayList<PaymentScheduleVO>();
	private Collection<FtxRoleVO> ftxRoles = new ArrayList<FtxRoleVO>();

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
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

	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}

	public Date getAnniversaryDate() {
		return anniversaryDate;
	}

	public void setAnniversaryDate(Date anniversaryDate) {
		this.anniversaryDate = anniversaryDate;
	}

	public Date getNextDueDate() {
		return nextDueDate;
	}

	public void setNextDueDate(Date nextDueDate) {
		this.nextDueDate = nextDueDate;
	}

	public StatusEnumeration getStatus() {
		return status;
	}

	public void setStatus(StatusEnumeration status) {
		this.status = status;
	}

	public Collection<PaymentScheduleVO> getSchedules() {
		return schedules;
	}

	public void setSchedules(Collection<PaymentScheduleVO> schedules) {
		this.schedules = schedules;
	}

	public Collection<FtxRoleVO> getFtxRoles() {
		return ftxRoles;
	}

	public void setFtxRoles(Collection<FtxRoleVO> ftxRoles) {
		this.ftxRoles = ftxRoles;
	}
}
