package za.co.garvevan.persistence.agreement;

/**
 * Read-only row: the number and status code of an agreement.
 */
public class AgreementDetailFLO {
	private long agreementNumber;
	private long statusCode;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public long getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}
}
