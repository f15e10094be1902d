package za.co.garvevan.persistence.agreement.entity.fastlane;

import java.math.BigDecimal;
import java.util.Date;

import za.co.garvevan.interfaces.agreements.IncentiveDetailFLO;
import za.co.garvevan.persistence.agreement.AgreementDetailFLO;

/**
 * Read-only row: an incentive (a component of an agreement) with its kind, status, period and
 * amount; its agreement number is the component's.
 */
public class AgreementIncentiveFLO extends AgreementDetailFLO implements IncentiveDetailFLO {
	private Date endDate;
	private BigDecimal amount;

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
