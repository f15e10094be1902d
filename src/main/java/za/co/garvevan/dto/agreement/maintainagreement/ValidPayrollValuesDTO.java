/*
 * Groups three option lists for payroll entry, bond percentages and the allowed deduction and
 * earning types, behind plain getters and setters with only the default constructor.
 * ValidAgreementValuesDTO holds one of these and relies on its equals and hashCode when comparing
 * itself.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.spec.TypeDTO;

/**
 * Valid payroll values data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ValidPayrollValuesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Percentage> validBondPercentages;
	/**
	 * Deduction and earning types share the TypeDTO element type but are kept in separate lists;
	 * nothing here stops one entry from appearing in both.
	 */
	private List<TypeDTO> validDeductionTypes;
	private List<TypeDTO> validEarningTypes;

	public List<Percentage> getValidBondPercentages() {
		return validBondPercentages;
	}

	public void setValidBondPercentages(List<Percentage> validBondPercentages) {
		this.validBondPercentages = validBondPercentages;
	}

	public List<TypeDTO> getValidDeductionTypes() {
		return validDeductionTypes;
	}

	public void setValidDeductionTypes(List<TypeDTO> validDeductionTypes) {
		this.validDeductionTypes = validDeductionTypes;
	}

	public List<TypeDTO> getValidEarningTypes() {
		return validEarningTypes;
	}

	public void setValidEarningTypes(List<TypeDTO> validEarningTypes) {
		this.validEarningTypes = validEarningTypes;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ValidPayrollValuesDTO other = (ValidPayrollValuesDTO) obj;
		// All three lists must be equal element by element and in order; a null list matches only
		// another null.
		return Objects.equals(validBondPercentages, other.validBondPercentages) && Objects.equals(validDeductionTypes, other.validDeductionTypes) && Objects.equals(validEarningTypes, other.validEarningTypes);
	}

	@Override
	public int hashCode() {
		return Objects.hash(validBondPercentages, validDeductionTypes, validEarningTypes);
	}
}
