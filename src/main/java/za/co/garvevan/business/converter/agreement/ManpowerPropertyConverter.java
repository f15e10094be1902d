/*
 * Maps the Manpower string of an AgreementDTO to a plain PropertyDTO of kind ManPower and writes a
 * property's value back. Reading always builds a new property.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ManpowerPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		String value = null;
		// With a null DTO the property is still built, holding null.
		if (targetDTO != null) {
			value = targetDTO.getManpower();
		}
		
		return createPropertyDTO(PropertyKindType.ManPower, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}
		
		// Skips only a null property; an empty or null value inside one is stored as given.
		if (property == null) {
			return;
		}
		
		targetDTO.setManpower(property.getValue());
	}

}
