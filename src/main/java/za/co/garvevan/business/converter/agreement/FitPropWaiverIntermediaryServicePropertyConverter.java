/*
 * Carries the FitPropWaiverIntermediaryServiceCheck temporal property between an AgreementDTO and
 * the converter's property form. The getter and setter names differ from the class name. The
 * TemporalPropertyDTO travels unchanged in both directions.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class FitPropWaiverIntermediaryServicePropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// Requires a non-null targetDTO, since the getter is called on it directly.
		return targetDTO.getFitPropWaiverIntermediaryServiceCheck();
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
		
		// A null property ends the call early, so the existing check is not overwritten with null.
		if (property == null) {
			return;
		}
		
		// Stores the entire temporal property, effective dates included.
		targetDTO.setFitPropWaiverIntermediaryServiceCheck(property);
	}

}
