/*
 * Carries the criteria for one VED extract: a date range, a thirteen digit code and one agreement
 * number held as strings, and a quality centre id and email id. It has no equals or hashCode of
 * its own, so instances compare by identity.
 */
package za.co.garvevan.dto.baureports;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria of a VED extract: the dates, the codes that filter the query and where the result is
 * mailed.
 */
public class VEDExtractDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Dates are held by reference, so changing a Date after setting it also changes these
	 * criteria.
	 */
	private Date dateFrom;
	private Date dateTo;
	private String thriteendigCode;
	private String agreementNumber;
	private String qualityCentreId;
	private String emailId;

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public String getThriteendigCode() {
		return thriteendigCode;
	}

	public void setThriteendigCode(String thriteendigCode) {
		this.thriteendigCode = thriteendigCode;
	}

	public String getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public String getQualityCentreId() {
		return qualityCentreId;
	}

	public void setQualityCentreId(String qualityCentreId) {
		this.qualityCentreId = qualityCentreId;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}
