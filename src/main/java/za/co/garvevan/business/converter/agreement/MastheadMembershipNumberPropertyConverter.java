/*
 * Moves the MastheadMembershipNumber string between an AgreementCodesDTO and a plain PropertyDTO
 * of kind MastheadMembershipNumber. It wraps the value on read and unwraps it on write.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class MastheadMembershipNumberPropertyConverter extends AbstractAgreementCodesPropertyConverter<String, PropertyDTO<String>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementCodesPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementCodesDTO)
	 */
	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(
			AgreementCodesDTO targetDTO) {
		String value = null;
		// A null DTO yields a property with a null value instead of an exception.
		if (targetDTO != null) {
			value = targetDTO.getMastheadMembershipNumber();
		}
		
		// A new property is built on every call through the inherited createPropertyDTO.
		return createPropertyDTO(PropertyKindType.MastheadMembershipNumber, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<String> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// A null property keeps the stored number; a property holding null clears it.
		if (property == null) {
			return;
		}
		
		targetDTO.setMastheadMembershipNumber(property.getValue());
	}

}
