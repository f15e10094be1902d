/*
 * Moves the FitPropWaiverCPDCheck temporal property between an AgreementDTO and the converter's
 * property form. The TemporalPropertyDTO is passed through as is on read and on write, with no
 * wrapping or unwrapping of the Boolean.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class FitPropWaiverCPDCheckPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// Needs a non-null targetDTO, since the getter is invoked on it without a guard.
		return targetDTO.getFitPropWaiverCPDCheck();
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
		
		// Returning here on a null property leaves any existing check on the DTO unchanged.
		if (property == null) {
			return;
		}
		
		// Hands over the complete temporal property, dates and value together.
		targetDTO.setFitPropWaiverCPDCheck(property);
	}

}
