/*
 * Holds the state of an agreement's report request screen: the agreement and its kind, the chosen
 * report type and the valid ones, the dates and statements offered and picked, the reporting
 * month, and a per-kind record of report dates already sent. Most members are plain fields that
 * the caller fills. The only logic is getGeneratedReportDates, which creates a kind's list the
 * first time that kind is asked for.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.interfaces.reporting.StatementKindType;

/**
 * The report request screen of an agreement: the report type and dates chosen, the statements and the
 * accounts, and the report dates already sent per statement kind.
 */
public class ReportMaintenanceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset agreement reads as 0.
	 */
	private long agreementId;
	private ProductKindEnumeration kind;
	private boolean organisation;
	/**
	 * The account ids are boxed Longs and stay null until set.
	 */
	private Long currentAccountId;
	private Long paysToAccountId;
	private ReportType reportType;
	/**
	 * Set apart from reportType, so reportType need not be in this list.
	 */
	private List<ReportType> validReportTypes;
	private List<ReportDatesDTO> reportDates;
	/**
	 * Two separate lists, and nothing here checks that selectedStatements holds only members of
	 * statementKinds.
	 */
	private List<StatementKindType> statementKinds;
	private List<StatementKindType> selectedStatements;
	/**
	 * The single reportingMonth is not checked against this list.
	 */
	private List<ReportingMonthDTO> reportingMonths;
	private ReportingMonthDTO reportingMonth;
	/**
	 * The report dates sent so far, per statement kind.
	 */
	private Map<StatementKindType, List<ReportDatesDTO>> generatedReportDates = new HashMap<StatementKindType, List<ReportDatesDTO>>();

	public long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}

	public ProductKindEnumeration getKind() {
		return kind;
	}

	public void setKind(ProductKindEnumeration kind) {
		this.kind = kind;
	}

	public boolean isOrganisation() {
		return organisation;
	}

	public void setOrganisation(boolean organisation) {
		this.organisation = organisation;
	}

	public Long getCurrentAccountId() {
		return currentAccountId;
	}

	public void setCurrentAccountId(Long currentAccountId) {
		this.currentAccountId = currentAccountId;
	}

	public Long getPaysToAccountId() {
		return paysToAccountId;
	}

	public void setPaysToAccountId(Long paysToAccountId) {
		this.paysToAccountId = paysToAccountId;
	}

	public ReportType getReportType() {
		return reportType;
	}

	public void setReportType(ReportType reportType) {
		this.reportType = reportType;
	}

	public List<ReportType> getValidReportTypes() {
		return validReportTypes;
	}

	public void setValidReportTypes(List<ReportType> validReportTypes) {
		this.validReportTypes = validReportTypes;
	}

	public List<ReportDatesDTO> getReportDates() {
		return reportDates;
	}

	public void setReportDates(List<ReportDatesDTO> reportDates) {
		this.reportDates = reportDates;
	}

	public List<StatementKindType> getStatementKinds() {
		return statementKinds;
	}

	public void setStatementKinds(List<StatementKindType> statementKinds) {
		this.statementKinds = statementKinds;
	}

	public List<StatementKindType> getSelectedStatements() {
		return selectedStatements;
	}

	public void setSelectedStatements(List<StatementKindType> selectedStatements) {
		this.selectedStatements = selectedStatements;
	}

	public List<ReportingMonthDTO> getReportingMonths() {
		return reportingMonths;
	}

	public void setReportingMonths(List<ReportingMonthDTO> reportingMonths) {
		this.reportingMonths = reportingMonths;
	}

	public ReportingMonthDTO getReportingMonth() {
		return reportingMonth;
	}

	public void setReportingMonth(ReportingMonthDTO reportingMonth) {
		this.reportingMonth = reportingMonth;
	}

	/**
	 * The report dates already sent for the statement kind; the list is kept, so what the caller adds
	 * to it stays recorded.
	 */
	public List<ReportDatesDTO> getGeneratedReportDates(StatementKindType kind) {
		// HashMap allows a null key, so asking for a null kind creates and keeps a list under
		// null.
		List<ReportDatesDTO> ret = generatedReportDates.get(kind);
		// On the first request for a kind, a new empty list is stored before it is returned. A
		// second call for the same kind then returns that same list, with anything the caller
		// added to it.
		if (ret == null) {
			ret = new ArrayList<ReportDatesDTO>();
			generatedReportDates.put(kind, ret);
		}
		return ret;
	}

	/**
	 * Monthly reports run on month ends, daily reports on daily runs.
	 */
	public enum ReportType {
		MONTHLY,
		DAILY;
	}
}
