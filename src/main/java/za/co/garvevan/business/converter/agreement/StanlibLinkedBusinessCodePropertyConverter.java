/*
 * Maps the linked business code, a Long, between an AgreementCodesDTO and a property of kind
 * StanlibLinkedBusinessCode.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class StanlibLinkedBusinessCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<Long, PropertyDTO<Long>> {

	@Override
	public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		Long value = null;
		if(targetDTO != null){
			value = targetDTO.getStanlibLinkedBusinessCode();
		}
		
		return createPropertyDTO(PropertyKindType.StanlibLinkedBusinessCode, Long.class,  value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<Long> property) {
		if(targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// A present property always overwrites the code, so a property whose value is null clears
		// it. Only an absent property leaves the code unchanged.
		if(property == null){
			return;
		} else {
				targetDTO.setStanlibLinkedBusinessCode(property.getValue());	
		}

	}

	
	

}
