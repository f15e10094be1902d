/*
 * Holds the detail columns of one agreement as getter and setter pairs, with no checks or logic of
 * its own.
 */
package za.co.garvevan.persistence.agreement;

import java.util.Date;

import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;

/**
 * Read-only row: the number, kind, status, start date and thirteen-digit consultant code of an
 * agreement.
 */
public class AgreementDetailFLO implements IAgreementDetailFLO {
	/**
	 * This is primitive, so it reads 0 when never set, while every other field here reads null.
	 */
	private long agreementNumber;
	private Long kind;
	/**
	 * The status code and the status text are stored separately, and nothing here checks that they
	 * agree.
	 */
	private Long statusCode;
	private String status;
	/**
	 * This date belongs to the current status, while startDate belongs to the agreement itself.
	 */
	private Date statusStartDate;
	private Date startDate;
	/**
	 * This is boxed, so a row that has no code keeps null rather than 0.
	 */
	private Long consCode;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getKind() {
		return kind;
	}

	public void setKind(Long kind) {
		this.kind = kind;
	}

	public Long getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Long statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStatusStartDate() {
		return statusStartDate;
	}

	public void setStatusStartDate(Date statusStartDate) {
		this.statusStartDate = statusStartDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Long getConsCode() {
		return consCode;
	}

	public void setConsCode(Long consCode) {
		this.consCode = consCode;
	}
}
