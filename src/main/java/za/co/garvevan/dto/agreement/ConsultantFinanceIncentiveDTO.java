/*
 * Extends the general incentive detail with consultant finance values: an advance end date, two
 * check dates, an override variable percentage, and a BigDecimal for the agreement. The class only
 * stores these values. Equality requires the parent's fields to match before it compares these
 * five.
 */
package za.co.garvevan.dto.agreement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;

/**
 * Consultant finance incentive data, as the business tier passes it between screens, converters
 * and managers.
 */
public class ConsultantFinanceIncentiveDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	private Date incentiveAdvanceEndDate;
	/**
	 * The check dates are held apart from the advance end date, and nothing here keeps them in
	 * step, so each one has to be set separately.
	 */
	private Date incentiveAdvanceEndDateCheck;
	private Date incentiveAdvanceStartDateCheck;
	private Percentage overrideVariablePercentage;
	/**
	 * Compared with BigDecimal.equals, which counts scale: 1.0 and 1.00 make two otherwise equal
	 * records unequal, and they usually give different hashes.
	 */
	private BigDecimal dpeRatorForAgreement;

	public Date getIncentiveAdvanceEndDate() {
		return incentiveAdvanceEndDate;
	}

	public void setIncentiveAdvanceEndDate(Date incentiveAdvanceEndDate) {
		this.incentiveAdvanceEndDate = incentiveAdvanceEndDate;
	}

	public Date getIncentiveAdvanceEndDateCheck() {
		return incentiveAdvanceEndDateCheck;
	}

	public void setIncentiveAdvanceEndDateCheck(Date incentiveAdvanceEndDateCheck) {
		this.incentiveAdvanceEndDateCheck = incentiveAdvanceEndDateCheck;
	}

	public Date getIncentiveAdvanceStartDateCheck() {
		return incentiveAdvanceStartDateCheck;
	}

	public void setIncentiveAdvanceStartDateCheck(Date incentiveAdvanceStartDateCheck) {
		this.incentiveAdvanceStartDateCheck = incentiveAdvanceStartDateCheck;
	}

	public Percentage getOverrideVariablePercentage() {
		return overrideVariablePercentage;
	}

	public void setOverrideVariablePercentage(Percentage overrideVariablePercentage) {
		this.overrideVariablePercentage = overrideVariablePercentage;
	}

	public BigDecimal getDpeRatorForAgreement() {
		return dpeRatorForAgreement;
	}

	public void setDpeRatorForAgreement(BigDecimal dpeRatorForAgreement) {
		this.dpeRatorForAgreement = dpeRatorForAgreement;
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
		ConsultantFinanceIncentiveDTO other = (ConsultantFinanceIncentiveDTO) obj;
		// A null field equals only a null field on the other side, because Objects.equals treats
		// two nulls as equal and a null and a value as unequal.
		return Objects.equals(incentiveAdvanceEndDate, other.incentiveAdvanceEndDate) && Objects.equals(incentiveAdvanceEndDateCheck, other.incentiveAdvanceEndDateCheck) && Objects.equals(incentiveAdvanceStartDateCheck, other.incentiveAdvanceStartDateCheck) && Objects.equals(overrideVariablePercentage, other.overrideVariablePercentage) && Objects.equals(dpeRatorForAgreement, other.dpeRatorForAgreement);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), incentiveAdvanceEndDate, incentiveAdvanceEndDateCheck, incentiveAdvanceStartDateCheck, overrideVariablePercentage, dpeRatorForAgreement);
	}
}
