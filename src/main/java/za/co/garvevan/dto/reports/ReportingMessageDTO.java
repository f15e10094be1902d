/*
 * Carries one request for an agreement's statements: the agreement number, the start, end and last
 * run dates, a month-end switch and the statement kinds wanted. All are plain fields with no
 * cross-checks.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import za.co.garvevan.interfaces.reporting.StatementKindType;

/**
 * The message that asks for the statements of an agreement over a period.
 */
public class ReportingMessageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long agreementNumber;
	private Date startDate;
	private Date endDate;
	private Date lastRunDate;
	/**
	 * A primitive, so an unset flag reads as false rather than null.
	 */
	private boolean monthEnd;
	/**
	 * The setter keeps the caller's list without copying it.
	 */
	private List<StatementKindType> statementKinds;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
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

	public Date getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	public boolean isMonthEnd() {
		return monthEnd;
	}

	public void setMonthEnd(boolean monthEnd) {
		this.monthEnd = monthEnd;
	}

	public List<StatementKindType> getStatementKinds() {
		return statementKinds;
	}

	public void setStatementKinds(List<StatementKindType> statementKinds) {
		this.statementKinds = statementKinds;
	}
}
