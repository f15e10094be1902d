/*
 * Transfers the FitPropWaiverFAISFSPCheck temporal property between an AgreementDTO and the
 * converter's property form. The TemporalPropertyDTO object is passed along directly each way
 * instead of being unwrapped or recreated.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class FitPropWaiverFAISFSPCheckPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// Assumes a non-null targetDTO, because the getter is called on it with no prior check.
		return targetDTO.getFitPropWaiverFAISFSPCheck();
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#setPropertyOnTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.interfaces.IPropertyDTO)
	 */
	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO,
			TemporalPropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}
		
		// A missing property is skipped, so the value already on the DTO survives.
		if (property == null) {
			return;
		}
		
		// Sets the full temporal property, not just its Boolean value.
		targetDTO.setFitPropWaiverFAISFSPCheck(property);
	}

}
