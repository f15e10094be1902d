/*
 * Maps the offshore unit trust code between an AgreementCodesDTO and a String property of kind
 * StanlibOffshoreUnitTrustCode. Reading gives a null value without a target.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class StanlibOffshoreUnitTrustCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<String, PropertyDTO<String>>{

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		
		String value = null;
		if(targetDTO != null){
			value = targetDTO.getStanlibOffshoreUnitTrustCode();
		}
		return createPropertyDTO( PropertyKindType.StanlibOffshoreUnitTrustCode, String.class, value);
	
	}

    	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<String> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreeementCodesDTO parameter must be set");
		} 
		
		// A missing property leaves the code untouched.
		if(property == null){
			return;
		} else {
			String propVal = property.getValue();
			if(propVal != null && propVal.trim().length() == 0){
				//Empty values are passed through unchanged
			}
			// Unlike the risk fund and provident fund number converters, this one stores a
			// whitespace-only value such as " " as given rather than as null. A null value clears
			// the code.
			targetDTO.setStanlibOffshoreUnitTrustCode(propVal);
		}
	}

	
	

}
