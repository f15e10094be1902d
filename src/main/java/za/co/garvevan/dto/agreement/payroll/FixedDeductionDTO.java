/*
 * Extends the shared fixed payroll entry with an additional charge, a medical aid number and a
 * modified flag; comparison first defers to FixedPayrollDTO and then checks these three.
 */
package za.co.garvevan.dto.agreement.payroll;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Fixed deduction data, as the business tier passes it between screens, converters and managers.
 */
public class FixedDeductionDTO extends FixedPayrollDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * BigDecimal equality respects scale, so 5.0 and 5.00 are unequal here.
	 */
	private BigDecimal additionalCharge;
	private String medicalAidNumber;
	private boolean modified;

	public BigDecimal getAdditionalCharge() {
		return additionalCharge;
	}

	public void setAdditionalCharge(BigDecimal additionalCharge) {
		this.additionalCharge = additionalCharge;
	}

	public String getMedicalAidNumber() {
		return medicalAidNumber;
	}

	public void setMedicalAidNumber(String medicalAidNumber) {
		this.medicalAidNumber = medicalAidNumber;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// super.equals repeats the class check and compares the seven inherited fields; only when
		// they all match are the deduction fields examined.
		if (!super.equals(obj)) {
			return false;
		}
		FixedDeductionDTO other = (FixedDeductionDTO) obj;
		return Objects.equals(additionalCharge, other.additionalCharge) && Objects.equals(medicalAidNumber, other.medicalAidNumber) && Objects.equals(modified, other.modified);
	}

	@Override
	public int hashCode() {
		// The parent's hash is folded in as the first element, so a change to any inherited field
		// changes this hash too.
		return Objects.hash(super.hashCode(), additionalCharge, medicalAidNumber, modified);
	}
}
