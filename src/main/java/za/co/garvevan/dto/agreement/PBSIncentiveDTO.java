/*
 * Extends the general incentive detail with a PBS validation amount and a flag for paying a case
 * count bonus. Both are added to the parent's equality and hash.
 */
package za.co.garvevan.dto.agreement;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * PBS Incentive data, as the business tier passes it between screens, converters and managers.
 */
public class PBSIncentiveDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * The amount compares with its scale, so 100.0 and 100.00 make two records unequal.
	 */
	private BigDecimal pbsValidationAmt;
	/**
	 * Boxed, so an unset flag stays null and never equals false.
	 */
	private Boolean payCaseCountBonus;

	public BigDecimal getPbsValidationAmt() {
		return pbsValidationAmt;
	}

	public void setPbsValidationAmt(BigDecimal pbsValidationAmt) {
		this.pbsValidationAmt = pbsValidationAmt;
	}

	public Boolean getPayCaseCountBonus() {
		return payCaseCountBonus;
	}

	public void setPayCaseCountBonus(Boolean payCaseCountBonus) {
		this.payCaseCountBonus = payCaseCountBonus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		PBSIncentiveDTO other = (PBSIncentiveDTO) obj;
		return Objects.equals(pbsValidationAmt, other.pbsValidationAmt) && Objects.equals(payCaseCountBonus, other.payCaseCountBonus);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), pbsValidationAmt, payCaseCountBonus);
	}
}
