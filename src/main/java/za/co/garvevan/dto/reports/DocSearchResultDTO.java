/*
 * Holds one document found by an info slip search: the agreement number, the advisor's full name,
 * the statement date and kind, and two document ids. Each is a plain field that the caller sets
 * and reads.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;
import java.util.Date;

import za.co.garvevan.interfaces.reporting.StatementKindType;

/**
 * A statement document found by an info slip search.
 */
public class DocSearchResultDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset agreement number reads as 0 rather than null.
	 */
	private long agreementNo;
	private String advisorFullName;
	private Date statementDate;
	private StatementKindType statementType;
	/**
	 * The two ids are independent Strings, either of which may be null, and nothing checks that
	 * they refer to the same document.
	 */
	private String infoslipId;
	private String ecsId;

	public long getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(long agreementNo) {
		this.agreementNo = agreementNo;
	}

	public String getAdvisorFullName() {
		return advisorFullName;
	}

	public void setAdvisorFullName(String advisorFullName) {
		this.advisorFullName = advisorFullName;
	}

	public Date getStatementDate() {
		return statementDate;
	}

	public void setStatementDate(Date statementDate) {
		this.statementDate = statementDate;
	}

	public StatementKindType getStatementType() {
		return statementType;
	}

	public void setStatementType(StatementKindType statementType) {
		this.statementType = statementType;
	}

	public String getInfoslipId() {
		return infoslipId;
	}

	public void setInfoslipId(String infoslipId) {
		this.infoslipId = infoslipId;
	}

	public String getEcsId() {
		return ecsId;
	}

	public void setEcsId(String ecsId) {
		this.ecsId = ecsId;
	}
}
