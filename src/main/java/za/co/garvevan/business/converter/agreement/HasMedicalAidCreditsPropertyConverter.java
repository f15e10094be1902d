/*
 * Passes the HasMedicalAidCredits temporal property between an AgreementDTO and the converter's
 * property form. It neither wraps nor unwraps the Boolean, but moves the TemporalPropertyDTO
 * itself each way.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class HasMedicalAidCreditsPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// Requires a non-null targetDTO, since the getter is called on it directly.
		return targetDTO.getHasMedicalAidCredits();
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
		
		// A null property returns early, so existing medical aid credits data is kept.
		if (property == null) {
			return;
		}
		
		// The whole temporal property is stored, effective dates included.
		targetDTO.setHasMedicalAidCredits(property);
	}

}
