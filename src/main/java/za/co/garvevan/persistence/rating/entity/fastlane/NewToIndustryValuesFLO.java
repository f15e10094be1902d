package za.co.garvevan.persistence.rating.entity.fastlane;

import java.math.BigDecimal;

/**
 * Read-only row: the subsidy amount and number of months of a new-to-industry subsidy.
 */
public class NewToIndustryValuesFLO {
	private String subsidyName;
	private BigDecimal amount;
	private Integer months;

	public String getSubsidyName() {
		return subsidyName;
	}

	public void setSubsidyName(String subsidyName) {
		this.subsidyName = subsidyName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Integer getMonths() {
		return months;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}
}
