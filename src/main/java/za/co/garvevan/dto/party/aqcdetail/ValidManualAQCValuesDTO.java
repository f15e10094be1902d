/*
 * Holds two lists of AQC values allowed for manual entry across all agreements, one for the Inv
 * values and one for the Risk values. There is only the no-argument constructor, so both lists
 * stay null until their setters are called. Each setter stores the caller's list without copying
 * it.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Valid manual aqc values data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ValidManualAQCValuesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AQCValueDTO> validManualInvAQCValuesForAll;
	private List<AQCValueDTO> validManualRiskAQCValuesForAll;

	public List<AQCValueDTO> getValidManualInvAQCValuesForAll() {
		return validManualInvAQCValuesForAll;
	}

	public void setValidManualInvAQCValuesForAll(List<AQCValueDTO> validManualInvAQCValuesForAll) {
		this.validManualInvAQCValuesForAll = validManualInvAQCValuesForAll;
	}

	public List<AQCValueDTO> getValidManualRiskAQCValuesForAll() {
		return validManualRiskAQCValuesForAll;
	}

	public void setValidManualRiskAQCValuesForAll(List<AQCValueDTO> validManualRiskAQCValuesForAll) {
		this.validManualRiskAQCValuesForAll = validManualRiskAQCValuesForAll;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ValidManualAQCValuesDTO other = (ValidManualAQCValuesDTO) obj;
		// Equality needs both lists equal element by element and in order, and a null list equals
		// only another null.
		return Objects.equals(validManualInvAQCValuesForAll, other.validManualInvAQCValuesForAll) && Objects.equals(validManualRiskAQCValuesForAll, other.validManualRiskAQCValuesForAll);
	}

	@Override
	public int hashCode() {
		return Objects.hash(validManualInvAQCValuesForAll, validManualRiskAQCValuesForAll);
	}
}
