/*
 * Moves the LcbQuantumCode Long between an AgreementCodesDTO and a plain PropertyDTO of kind
 * lcbQuantum. It wraps the value on read and unwraps it on write.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class LCBQuantumCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<Long, PropertyDTO<Long>> {
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementCodesPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementCodesDTO)
	 */
	@Override
	public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		Long value = null;
		// A null DTO still yields a property, with a null value.
		if (targetDTO != null) {
			value = targetDTO.getLcbQuantumCode();
		}
		
		// A fresh property is created on each call through the inherited createPropertyDTO.
		return createPropertyDTO(PropertyKindType.lcbQuantum, Long.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<Long> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// A null property keeps the current code, but a property whose value is null sets the code
		// to null.
		if (property == null) {
			return;
		}
		
		targetDTO.setLcbQuantumCode(property.getValue());
	}

}
