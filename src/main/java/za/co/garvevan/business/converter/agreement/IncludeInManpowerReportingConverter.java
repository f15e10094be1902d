/*
 * Maps the IncludeInManpowerReporting Boolean of an AgreementDTO to a plain, non-temporal
 * PropertyDTO built by the inherited createPropertyDTO, and writes a property's value back.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class IncludeInManpowerReportingConverter extends AbstractAgreementPropertyConverter<Boolean, PropertyDTO<Boolean>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public PropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		Boolean value = null;
		// A null DTO gives a property whose value is null, rather than an exception.
		if (targetDTO != null) {
			value = targetDTO.getIncludeInManpowerReporting();
		}
		
		// A new property is built on every call, with no effective dates.
		return createPropertyDTO(PropertyKindType.IncludeInManpowerReporting, Boolean.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// Only a null property is skipped; a property holding null is still written, so it clears
		// the flag.
		if (property == null) {
			return;
		}
		
		targetDTO.setIncludeInManpowerReporting(property.getValue());
	}

}
