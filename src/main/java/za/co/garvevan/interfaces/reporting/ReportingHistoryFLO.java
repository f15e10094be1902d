package za.co.garvevan.interfaces.reporting;

import java.util.Date;

/**
 * Fast-lane view of a sent report.
 */
public interface ReportingHistoryFLO {

	public long getAgreementId();

	public Date getStatementDate();

	public StatementKindType getStatementKind();

	/**
	 * The id that the document store knows the report under.
	 */
	public String getExternalId();
}
