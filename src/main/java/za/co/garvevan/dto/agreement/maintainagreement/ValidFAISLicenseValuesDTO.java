/*
 * Wraps a single list of long-term insurance categories so it can travel as one serializable
 * value, set either through the one-argument constructor or the setter; equals and hashCode depend
 * only on that list.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.properties.LongTermInsuranceCategoryDTO;

/**
 * Valid fais license values data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ValidFAISLicenseValuesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<LongTermInsuranceCategoryDTO> validLongTermInsuranceCategory;

	public ValidFAISLicenseValuesDTO() {
	}

	/**
	 * Stores the given list reference directly, so later changes the caller makes to that list
	 * show up here.
	 */
	public ValidFAISLicenseValuesDTO(List<LongTermInsuranceCategoryDTO> validLongTermInsuranceCategory) {
		this.validLongTermInsuranceCategory = validLongTermInsuranceCategory;
	}

	public List<LongTermInsuranceCategoryDTO> getValidLongTermInsuranceCategory() {
		return validLongTermInsuranceCategory;
	}

	public void setValidLongTermInsuranceCategory(List<LongTermInsuranceCategoryDTO> validLongTermInsuranceCategory) {
		this.validLongTermInsuranceCategory = validLongTermInsuranceCategory;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ValidFAISLicenseValuesDTO other = (ValidFAISLicenseValuesDTO) obj;
		return Objects.equals(validLongTermInsuranceCategory, other.validLongTermInsuranceCategory);
	}

	@Override
	public int hashCode() {
		// With one element Objects.hash gives 31 plus the list's hash, so a null list hashes to 31
		// and an empty list to 32, since an empty list's hash is 1.
		return Objects.hash(validLongTermInsuranceCategory);
	}
}
