/*
 * Carries the criteria of one reporting-status search as a serializable bean: a date range, a
 * statement kind, two flags and a result cap, each read and written only through its getter and
 * setter. No method here validates or combines the values.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria of a search for reporting statuses and history. A negative statement kind, as a new
 * search has, searches every kind.
 */
public class ReportingStatusSearchDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date start;
	private Date end;
	/**
	 * Starts at -1 so a new search falls into the every-kind case from the class comment; an int
	 * field would otherwise start at 0, which is not negative.
	 */
	private int statementKind = -1;
	private boolean onlyProducedStatements;
	private boolean fetchAllEagerly;
	/**
	 * Left at 0 unless set, and this class puts no bound on the value.
	 */
	private int maxResults;

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public int getStatementKind() {
		return statementKind;
	}

	public void setStatementKind(int statementKind) {
		this.statementKind = statementKind;
	}

	public boolean isOnlyProducedStatements() {
		return onlyProducedStatements;
	}

	public void setOnlyProducedStatements(boolean onlyProducedStatements) {
		this.onlyProducedStatements = onlyProducedStatements;
	}

	public boolean isFetchAllEagerly() {
		return fetchAllEagerly;
	}

	public void setFetchAllEagerly(boolean fetchAllEagerly) {
		this.fetchAllEagerly = fetchAllEagerly;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}
}
