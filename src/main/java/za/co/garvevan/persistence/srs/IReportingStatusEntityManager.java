/*
 * Local contract that reads the statements of one agreement number, optionally of one statement
 * kind, under the criteria of a ReportingStatusSearchDTO. Results come either as
 * ReportingStatusEntity objects or as ReportingHistoryFLO rows.
 */
package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.reports.ReportingStatusSearchDTO;
import za.co.garvevan.interfaces.reporting.ReportingHistoryFLO;
import za.co.garvevan.persistence.srs.entity.ReportingStatusEntity;

/**
 * Finder of the statements produced for agreements and their reporting history.
 */
@Local
public interface IReportingStatusEntityManager {
	List<ReportingStatusEntity> findReportingStatusByAgreementNumber(long agreementNumber, ReportingStatusSearchDTO searchCriteria);

	List<ReportingStatusEntity> findReportingStatusByAgreementNumberAndStatementKind(long agreementNumber, int statementKind, ReportingStatusSearchDTO searchCriteria);

	/**
	 * The history finders return flat rows; the statement-kind variants narrow the same search to
	 * one kind.
	 */
	List<ReportingHistoryFLO> findReportingHistoryByAgreementNumber(long agreementNumber, ReportingStatusSearchDTO searchCriteria);

	List<ReportingHistoryFLO> findReportingHistoryByAgreementNumberAndStatementKind(long agreementNumber, int statementKind, ReportingStatusSearchDTO searchCriteria);
}
