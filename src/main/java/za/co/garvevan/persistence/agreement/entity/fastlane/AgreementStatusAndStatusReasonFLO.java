/*
 * Plain holder filled through its setters, with no logic. Every field but kind is an object type
 * and can be null.
 */
package za.co.garvevan.persistence.agreement.entity.fastlane;

import java.util.Date;

/**
 * Read-only row: an agreement's kind, status, status reason and end date.
 */
public class AgreementStatusAndStatusReasonFLO {
	private Long agreementNumber;
	/**
	 * A primitive int, so it reads 0 when never set, unlike the nullable fields.
	 */
	private int kind;
	/**
	 * A Long, so a missing status stays null.
	 */
	private Long statusID;
	private String statusReason;
	private Date endDate;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Long getStatusID() {
		return statusID;
	}

	public void setStatusID(Long statusID) {
		this.statusID = statusID;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
