package za.co.garvevan.persistence.agreement;

import java.util.Date;

import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;

/**
 * Read-only row: a policy earning distributed to an agreement and when its request was executed.
 */
public class ContractEnquiryFLO extends DistributePolicyEarningDTO implements IContractEnquiryFLO {

	private static final long serialVersionUID = 1L;

	private long srsAgmtCode;
	private Date executedDate;

	public long getSrsAgmtCode() {
		return srsAgmtCode;
	}

	public void setSrsAgmtCode(long srsAgmtCode) {
		this.srsAgmtCode = srsAgmtCode;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
}
