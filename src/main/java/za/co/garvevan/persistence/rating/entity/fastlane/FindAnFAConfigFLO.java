package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: the Find an FA settings of an agreement kind and belongs-to agreement: the
 * agreement status it applies to, whether advisers may opt in, whether they are published and
 * whether they need a qualification ('Y' or 'N').
 */
public class FindAnFAConfigFLO {
	private String agreementStatus;
	private boolean allowOptin;
	private char isPublish;
	private char isRequireQualification;

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public boolean isAllowOptin() {
		return allowOptin;
	}

	public void setAllowOptin(boolean allowOptin) {
		this.allowOptin = allowOptin;
	}

	public char getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(char isPublish) {
		this.isPublish = isPublish;
	}

	public char getIsRequireQualification() {
		return isRequireQualification;
	}

	public void setIsRequireQualification(char isRequireQualification) {
		this.isRequireQualification = isRequireQualification;
	}

	/**
	 * Whether the adviser needs a qualification, that is whether the flag is 'Y'.
	 */
	public boolean isRequireQualification() {
		return isRequireQualification == 'Y';
	}
}
