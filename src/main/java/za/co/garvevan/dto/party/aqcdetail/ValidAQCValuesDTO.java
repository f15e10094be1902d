/*
 * Holds two lists of allowed AQC values: one for a single agreement and one that applies across
 * all agreements. Each list is stored as given. AQCValueDTO orders by its text with unset text
 * first, so either list can be sorted by natural ordering. Both lists start null under the
 * no-argument constructor.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Valid aqc values data, as the business tier passes it between screens, converters and managers.
 */
public class ValidAQCValuesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AQCValueDTO> validValuesForAgreement;
	private List<AQCValueDTO> validValuesForAllAgreements;

	public ValidAQCValuesDTO() {
	}

	public ValidAQCValuesDTO(List<AQCValueDTO> validValuesForAgreement, List<AQCValueDTO> validValuesForAllAgreements) {
		this.validValuesForAgreement = validValuesForAgreement;
		this.validValuesForAllAgreements = validValuesForAllAgreements;
	}

	public List<AQCValueDTO> getValidValuesForAgreement() {
		return validValuesForAgreement;
	}

	public void setValidValuesForAgreement(List<AQCValueDTO> validValuesForAgreement) {
		this.validValuesForAgreement = validValuesForAgreement;
	}

	public List<AQCValueDTO> getValidValuesForAllAgreements() {
		return validValuesForAllAgreements;
	}

	public void setValidValuesForAllAgreements(List<AQCValueDTO> validValuesForAllAgreements) {
		this.validValuesForAllAgreements = validValuesForAllAgreements;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ValidAQCValuesDTO other = (ValidAQCValuesDTO) obj;
		// Both lists compare in order, so the same values sorted differently make two objects
		// unequal.
		return Objects.equals(validValuesForAgreement, other.validValuesForAgreement) && Objects.equals(validValuesForAllAgreements, other.validValuesForAllAgreements);
	}

	@Override
	public int hashCode() {
		return Objects.hash(validValuesForAgreement, validValuesForAllAgreements);
	}
}
