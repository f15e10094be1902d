/*
 * Holds two nullable Longs, an agreement number and its status id. Both are set through setters,
 * and the class has no logic of its own.
 */
package za.co.garvevan.persistence.agreement.entity.fastlane;

/**
 * Read-only row: the status of an agreement.
 */
public class AgreementStatusFLO {
	private Long agreementNumber;
	private Long statusID;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getStatusID() {
		return statusID;
	}

	public void setStatusID(Long statusID) {
		this.statusID = statusID;
	}
}
