/*
 * Maps the status reason text between an AgreementDTO and a String property of kind StatusReason.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class StatusReasonPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		String value = null;
		if(targetDTO != null){
			value = targetDTO.getStatusReason();
		}
		return createPropertyDTO(PropertyKindType.StatusReason, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		} else if(property == null){
			return;
		} else {
			targetDTO.setStatusReason(property.getValue());
		}
		
	}
}
