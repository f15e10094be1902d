/*
 * Passes the HoldCorpCommission temporal property between an AgreementDTO and the converter's
 * property form. The TemporalPropertyDTO goes through unchanged on both read and write.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class HoldCorpCommissionPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// targetDTO must be non-null, because the getter is called on it directly.
		return targetDTO.getHoldCorpCommission();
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
		
		// Ignoring a null property keeps the current hold flag rather than resetting it.
		if (property == null) {
			return;
		}
		
		// Stores the full temporal property, not only its Boolean.
		targetDTO.setHoldCorpCommission(property);
	}

}
