package za.co.garvevan.persistence.agreement.entity.fastlane;

import za.co.garvevan.interfaces.agreements.IAgreementAccountFLO;
import za.co.garvevan.persistence.agreement.AgreementDetailFLO;

/**
 * Read-only row: an agreement with the account that plays its current account role.
 */
public class AgreementAccountFLO extends AgreementDetailFLO implements IAgreementAccountFLO {
	private Long accountNumber;

	public Long getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Long accountNumber) {
		this.accountNumber = accountNumber;
	}
}
