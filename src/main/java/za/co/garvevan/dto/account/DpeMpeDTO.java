package za.co.garvevan.dto.account;

import za.co.garvevan.persistence.agreement.ContractEnquiryFLO;

/**
 * A distributed policy earning linked to a future earning money provision element: the earning,
 * its agreement, when it was executed and its money provision (mpId).
 */
public class DpeMpeDTO extends ContractEnquiryFLO {

	private static final long serialVersionUID = 1L;
}
