/*
 * Maps the Report root element, so a whole report request can be read from or written to its own
 * document. The three dates are ReportDate objects that are each null when absent, and nothing
 * here checks that Start comes before End or compares either with LastRunDate.
 */
package za.co.garvevan.xml.reporting;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.co.garvevan.interfaces.reporting.StatementKindType;

/**
 * A report request for an agreement: the period, the last run, whether it is a month end run and
 * the statement kinds to report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Report", propOrder = {"agreementNumber", "monthEnd", "start", "end", "lastRunDate", "statementKinds"})
@XmlRootElement(name = "Report")
public class Report {

	// Primitive fields: an absent AgreementNumber reads as 0 and an absent MonthEnd as false, and
	// both are always written.
	@XmlElement(name = "AgreementNumber")
	private long agreementNumber;
	@XmlElement(name = "MonthEnd")
	private boolean monthEnd;
	@XmlElement(name = "Start")
	private ReportDate start;
	@XmlElement(name = "End")
	private ReportDate end;
	@XmlElement(name = "LastRunDate")
	private ReportDate lastRunDate;
	@XmlElement(name = "StatementKind")
	private List<StatementKindType> statementKinds;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public boolean isMonthEnd() {
		return monthEnd;
	}

	public void setMonthEnd(boolean monthEnd) {
		this.monthEnd = monthEnd;
	}

	public ReportDate getStart() {
		return start;
	}

	public void setStart(ReportDate start) {
		this.start = start;
	}

	public ReportDate getEnd() {
		return end;
	}

	public void setEnd(ReportDate end) {
		this.end = end;
	}

	public ReportDate getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(ReportDate lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	// There is no setter: the list is made on first call and returned live, so callers add
	// statement kinds to it, and reading appends one item for each StatementKind element in
	// document order.
	public List<StatementKindType> getStatementKinds() {
		if (statementKinds == null) {
			statementKinds = new ArrayList<StatementKindType>();
		}
		return statementKinds;
	}
}
