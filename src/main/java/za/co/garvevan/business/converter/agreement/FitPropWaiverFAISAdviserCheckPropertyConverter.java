/*
 * Moves the FitPropWaiverFAISAdviserCheck temporal property between an AgreementDTO and the
 * converter's property form. The TemporalPropertyDTO passes through whole in both directions, with
 * no new property built on read.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class FitPropWaiverFAISAdviserCheckPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// targetDTO must be non-null here, because the getter is called on it directly.
		return targetDTO.getFitPropWaiverFAISAdviserCheck();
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
		
		// Null input is ignored rather than clearing the field, so a partial update can omit this
		// check.
		if (property == null) {
			return;
		}
		
		// Stores the temporal property itself, keeping its effective dates with the Boolean.
		targetDTO.setFitPropWaiverFAISAdviserCheck(property);
	}

}
