/*
 * Moves the provident fund number between an AgreementCodesDTO and a String property of kind
 * ProvidentFundNumber. Reading gives a null value when there is no target. Writing requires a
 * target, ignores an absent property and otherwise overwrites the number.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ProvidentFundNumberPropertyConverter extends AbstractAgreementCodesPropertyConverter<String, PropertyDTO<String>>{

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		
		String value = null;
		if(targetDTO != null){
			value = targetDTO.getProvidentFundNumber();
		}
		return createPropertyDTO( PropertyKindType.ProvidentFundNumber, String.class, value);
	
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<String> property) {
		if(targetDTO == null) {
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		if(property == null) {
			return;
		} else {
			String propVal = property.getValue();
			// A whitespace-only value such as "  " trims to length 0 and is stored as null. A null
			// value inside the property also clears the stored number.
			if(propVal != null && propVal.trim().length() == 0){
				propVal = null;//Clear the property value if an empty string was passed in
			}
			targetDTO.setProvidentFundNumber(propVal);
		}
	}

	
	

}
