/*
 * The four public finders pass either a null statement kind or the given one to two helpers.
 * findReportingStatus queries ReportingStatusEntity in JPQL through the entity manager.
 * findReportingHistory queries SRS.REPORTING_HISTORY in SQL through the data source and maps each
 * row into a History. Both helpers build their where clause from the same criteria method, each
 * giving the attribute or column names of its own query. Both apply the max-results cap: the JPQL
 * helper through setMaxResults, the SQL helper through a fetch first clause.
 */
package za.co.garvevan.persistence.srs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.reports.ReportingStatusSearchDTO;
import za.co.garvevan.interfaces.reporting.ReportingHistoryFLO;
import za.co.garvevan.interfaces.reporting.StatementKindType;
import za.co.garvevan.persistence.srs.entity.ReportingStatusEntity;

/**
 * Finder of the statements produced for agreements (the reporting status and its replies) and of
 * the statements sent before it was kept (the reporting history, SRS.REPORTING_HISTORY). The
 * search criteria bound the statement date from start to end (each when given), keep only the
 * produced statements (those with a reply or an external id) when asked, give at most maxResults
 * statements when it is positive, newest first, and read the replies with the statements when
 * fetchAllEagerly is set.
 */
@Stateless
public class ReportingStatusEntityManager implements IReportingStatusEntityManager {

	/**
	 * Serves the JPQL query over the reporting status entities.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Serves the SQL query over the history table.
	 */
	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@Override
	public List<ReportingStatusEntity> findReportingStatusByAgreementNumber(long agreementNumber, ReportingStatusSearchDTO searchCriteria) {
		// A null statement kind leaves the kind condition out, so statements of every kind come
		// back.
		return findReportingStatus(agreementNumber, null, searchCriteria);
	}

	@Override
	public List<ReportingStatusEntity> findReportingStatusByAgreementNumberAndStatementKind(long agreementNumber, int statementKind,
			ReportingStatusSearchDTO searchCriteria) {
		// The int is boxed to an Integer, so the kind condition always applies here.
		return findReportingStatus(agreementNumber, statementKind, searchCriteria);
	}

	@Override
	public List<ReportingHistoryFLO> findReportingHistoryByAgreementNumber(long agreementNumber, ReportingStatusSearchDTO searchCriteria) {
		return findReportingHistory(agreementNumber, null, searchCriteria);
	}

	@Override
	public List<ReportingHistoryFLO> findReportingHistoryByAgreementNumberAndStatementKind(long agreementNumber, int statementKind,
			ReportingStatusSearchDTO searchCriteria) {
		return findReportingHistory(agreementNumber, statementKind, searchCriteria);
	}

	private List<ReportingStatusEntity> findReportingStatus(long agreementNumber, Integer statementKind, ReportingStatusSearchDTO search) {
		List<Object> values = new ArrayList<Object>();
		// Passes JPQL names to criteria; here a statement counts as produced when its reply list
		// is not empty. true is passed to where because this query is JPQL.
		TypedQuery<ReportingStatusEntity> query = FastLaneQuery.bind(entityManager.createQuery("select s from ReportingStatusEntity s"
				+ FastLaneQuery.where(values, true, criteria("s.agreementNumber", "s.statementKind", "s.systemDate",
						"s.replyList is not empty", agreementNumber, statementKind, search))
				+ " order by s.systemDate desc", ReportingStatusEntity.class), values);
		// A zero or negative maxResults leaves the list uncapped.
		if (search.getMaxResults() > 0) {
			query.setMaxResults(search.getMaxResults());
		}
		List<ReportingStatusEntity> statuses = query.getResultList();
		if (search.isFetchAllEagerly()) {
			for (ReportingStatusEntity status : statuses) {
				// Calling size() makes the provider load each reply list now, while the entities
				// are still managed, so callers can read the replies later; the count itself is
				// discarded.
				status.getReplyList().size();
			}
		}
		return statuses;
	}

	private List<ReportingHistoryFLO> findReportingHistory(long agreementNumber, Integer statementKind, ReportingStatusSearchDTO search) {
		List<Object> values = new ArrayList<Object>();
		// Uses the same criteria with SQL column names; here a history statement counts as
		// produced when it has an external id. false is passed to where because this query is SQL.
		String where = FastLaneQuery.where(values, false, criteria("agreementId", "statementKind", "statementDate", "externalId is not null",
				agreementNumber, statementKind, search));
		String fetch = "";
		if (search.getMaxResults() > 0) {
			// The cap is added after the where values because its ? follows the where clause. With
			// a cap of 20, for example, 20 is the last value and binds to the last ?, after
			// whatever values where added.
			values.add(search.getMaxResults());
			fetch = " fetch first ? rows only";
		}
		// A List<History> is not a List<ReportingHistoryFLO> in Java, so the rows are copied into
		// a new list of the interface type.
		return new ArrayList<ReportingHistoryFLO>(FastLaneQuery.list(dataSource, History.class,
				"select agreementId, statementDate, statementKind, externalId from SRS.REPORTING_HISTORY" + where
						+ " order by statementDate desc" + fetch, values.toArray()));
	}

	private static Object[] criteria(String agreement, String kind, String date, String produced, long agreementNumber,
			Integer statementKind, ReportingStatusSearchDTO search) {
		// agreementNumber is boxed from a long and is never null, so the agreement condition
		// always applies. The dates pass through FastLaneQuery.timestamp. The produced condition
		// carries no ? and is paired with the only-produced flag.
		return new Object[] { agreement + " = ?", agreementNumber, kind + " = ?", statementKind, date + " >= ?",
				FastLaneQuery.timestamp(search.getStart()), date + " <= ?", FastLaneQuery.timestamp(search.getEnd()), produced,
				search.isOnlyProducedStatements() };
	}

	/**
	 * One statement of the reporting history.
	 */
	public static class History implements ReportingHistoryFLO {
		/**
		 * One field for each column of the history select.
		 */
		private long agreementId;
		private Date statementDate;
		/**
		 * Held as the enum; setStatementKind converts the column's number.
		 */
		private StatementKindType statementKind;
		private String externalId;

		@Override
		public long getAgreementId() {
			return agreementId;
		}

		public void setAgreementId(long agreementId) {
			this.agreementId = agreementId;
		}

		@Override
		public Date getStatementDate() {
			return statementDate;
		}

		public void setStatementDate(Date statementDate) {
			this.statementDate = statementDate;
		}

		@Override
		public StatementKindType getStatementKind() {
			return statementKind;
		}

		/**
		 * Sets the statement kind stored under the given number.
		 */
		public void setStatementKind(int statementKind) {
			// StatementKindType.getStatementKindTypeForKind maps the stored number to its enum
			// constant, so getStatementKind never exposes the raw number.
			this.statementKind = StatementKindType.getStatementKindTypeForKind(statementKind);
		}

		@Override
		public String getExternalId() {
			return externalId;
		}

		public void setExternalId(String externalId) {
			this.externalId = externalId;
		}
	}
}
