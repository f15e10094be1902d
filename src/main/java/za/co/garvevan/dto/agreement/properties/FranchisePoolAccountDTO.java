/*
 * Holds the settings for a franchise pool account: whether to create it, its effective date, and
 * an interest rate and a transfer percentage, each paired with its own effective date. Every field
 * takes part in equality, with the two Percentage values compared by Percentage's own equals.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;

/**
 * Franchise pool account data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FranchisePoolAccountDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * False by default; the other five fields are still held and compared whatever this flag is.
	 */
	private boolean createPoolAccount;
	private Date poolAccountEffectiveDate;
	/**
	 * Each Percentage sits beside a Date for when it applies; the setters store any value, null
	 * included, and nothing here requires a rate to come with its date.
	 */
	private Percentage poolAccountInterestRate;
	private Date poolAccountInterestRateEffectiveDate;
	private Percentage poolTransferPercentage;
	private Date poolTransferPercentageEffectiveDate;

	public boolean isCreatePoolAccount() {
		return createPoolAccount;
	}

	public void setCreatePoolAccount(boolean createPoolAccount) {
		this.createPoolAccount = createPoolAccount;
	}

	public Date getPoolAccountEffectiveDate() {
		return poolAccountEffectiveDate;
	}

	public void setPoolAccountEffectiveDate(Date poolAccountEffectiveDate) {
		this.poolAccountEffectiveDate = poolAccountEffectiveDate;
	}

	public Percentage getPoolAccountInterestRate() {
		return poolAccountInterestRate;
	}

	public void setPoolAccountInterestRate(Percentage poolAccountInterestRate) {
		this.poolAccountInterestRate = poolAccountInterestRate;
	}

	public Date getPoolAccountInterestRateEffectiveDate() {
		return poolAccountInterestRateEffectiveDate;
	}

	public void setPoolAccountInterestRateEffectiveDate(Date poolAccountInterestRateEffectiveDate) {
		this.poolAccountInterestRateEffectiveDate = poolAccountInterestRateEffectiveDate;
	}

	public Percentage getPoolTransferPercentage() {
		return poolTransferPercentage;
	}

	public void setPoolTransferPercentage(Percentage poolTransferPercentage) {
		this.poolTransferPercentage = poolTransferPercentage;
	}

	public Date getPoolTransferPercentageEffectiveDate() {
		return poolTransferPercentageEffectiveDate;
	}

	public void setPoolTransferPercentageEffectiveDate(Date poolTransferPercentageEffectiveDate) {
		this.poolTransferPercentageEffectiveDate = poolTransferPercentageEffectiveDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FranchisePoolAccountDTO other = (FranchisePoolAccountDTO) obj;
		// Compares all six fields. For example, two beans that match except for
		// poolTransferPercentageEffectiveDate are unequal, while two beans with every field null
		// and the flag false are equal.
		return Objects.equals(createPoolAccount, other.createPoolAccount) && Objects.equals(poolAccountEffectiveDate, other.poolAccountEffectiveDate) && Objects.equals(poolAccountInterestRate, other.poolAccountInterestRate) && Objects.equals(poolAccountInterestRateEffectiveDate, other.poolAccountInterestRateEffectiveDate) && Objects.equals(poolTransferPercentage, other.poolTransferPercentage) && Objects.equals(poolTransferPercentageEffectiveDate, other.poolTransferPercentageEffectiveDate);
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields as equals so the two stay consistent; that holds only while
		// Percentage's hashCode agrees with its equals.
		return Objects.hash(createPoolAccount, poolAccountEffectiveDate, poolAccountInterestRate, poolAccountInterestRateEffectiveDate, poolTransferPercentage, poolTransferPercentageEffectiveDate);
	}
}
