/*
 * Adds one nullable Long to the agreement columns inherited from AgreementDetailFLO and exposes it
 * through IAgreementDetailWithMyBankNumFLO. It holds no logic of its own.
 */
package za.co.garvevan.persistence.agreement.entity.fastlane;

import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.persistence.agreement.AgreementDetailFLO;

/**
 * Read-only row: an agreement with its My Banking number.
 */
public class AgreementDetailWithMyBankNumFLO extends AgreementDetailFLO implements IAgreementDetailWithMyBankNumFLO {
	private Long myBankingNumber;

	public Long getMyBankingNumber() {
		return myBankingNumber;
	}

	public void setMyBankingNumber(Long myBankingNumber) {
		this.myBankingNumber = myBankingNumber;
	}
}
