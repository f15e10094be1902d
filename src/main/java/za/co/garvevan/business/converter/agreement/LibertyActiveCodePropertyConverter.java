/*
 * Moves the LibertyActiveCode Long between an AgreementCodesDTO and a plain PropertyDTO of kind
 * LibertyActiveCode. It wraps the value on read and unwraps it on write.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class LibertyActiveCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<Long, PropertyDTO<Long>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementCodesPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementCodesDTO)
	 */
	@Override
	public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		Long value = null;
		// For a null DTO the returned property carries null, and no exception is thrown.
		if (targetDTO != null) {
			value = targetDTO.getLibertyActiveCode();
		}
		
		// Each call builds a new property through the inherited createPropertyDTO.
		return createPropertyDTO(PropertyKindType.LibertyActiveCode, Long.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<Long> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// Only a missing property is ignored; a null value inside one still overwrites the code.
		if (property == null) {
			return;
		}
		
		targetDTO.setLibertyActiveCode(property.getValue());
	}

}
