package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;

/**
 * Maintain banking detail result data, as the business tier passes it between screens, converters
 * and managers: the banking details found.
 */
public class MaintainBankingDetailResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private BankingDetailsDTO bankingDetails;

	public BankingDetailsDTO getBankingDetails() {
		return bankingDetails;
	}

	public void setBankingDetails(BankingDetailsDTO bankingDetails) {
		this.bankingDetails = bankingDetails;
	}
}
