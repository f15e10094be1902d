package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;

/**
 * Maintain banking detail result data, as the business tier passes it between screens, converters
 * and managers.
 */
public class MaintainBankingDetailResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
}
