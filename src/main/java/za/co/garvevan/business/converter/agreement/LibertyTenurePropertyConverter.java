/*
 * Moves the LibertyTenure Integer between an AgreementDTO and a plain PropertyDTO of kind
 * LibertyTenure, creating a new property on each read.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class LibertyTenurePropertyConverter extends AbstractAgreementPropertyConverter<Integer, PropertyDTO<Integer>> {

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public PropertyDTO<Integer> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		Integer value = null;
		// A null DTO produces a property with a null value rather than failing.
		if (targetDTO != null) {
			value = targetDTO.getLibertyTenure();
		}
		
		return createPropertyDTO(PropertyKindType.LibertyTenure, Integer.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Integer> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}
		
		// A null property leaves the tenure as it is, while a property holding null sets it to
		// null.
		if (property == null) {
			return;
		}
		
		targetDTO.setLibertyTenure(property.getValue());
	}

}
