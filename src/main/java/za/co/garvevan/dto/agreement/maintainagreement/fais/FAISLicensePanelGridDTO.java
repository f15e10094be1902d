/*
 * Holds one row of a FAIS license panel grid, a current experience count and the license category
 * it belongs to, both set only through setters and combined in equals and hashCode.
 */
package za.co.garvevan.dto.agreement.maintainagreement.fais;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;

/**
 * FAIS License Panel Grid data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FAISLicensePanelGridDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an unset value reads 0 rather than null, and no range is enforced.
	 */
	private int currentExperience;
	private FAISLicenseCategoryDTO faisLicenseCategoryDTO;

	public int getCurrentExperience() {
		return currentExperience;
	}

	public void setCurrentExperience(int currentExperience) {
		this.currentExperience = currentExperience;
	}

	public FAISLicenseCategoryDTO getFaisLicenseCategoryDTO() {
		return faisLicenseCategoryDTO;
	}

	public void setFaisLicenseCategoryDTO(FAISLicenseCategoryDTO faisLicenseCategoryDTO) {
		this.faisLicenseCategoryDTO = faisLicenseCategoryDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FAISLicensePanelGridDTO other = (FAISLicensePanelGridDTO) obj;
		return Objects.equals(currentExperience, other.currentExperience) && Objects.equals(faisLicenseCategoryDTO, other.faisLicenseCategoryDTO);
	}

	@Override
	public int hashCode() {
		// For experience 3 and a null category, Objects.hash works out 31 * (31 + 3) + 0 = 1054,
		// since an Integer hashes to its own value.
		return Objects.hash(currentExperience, faisLicenseCategoryDTO);
	}
}
