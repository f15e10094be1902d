/*
 * Maps the sales category between an AgreementDTO and a String property of kind SalesCategory.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SalesCategoryConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		String value = null;
		if(targetDTO != null){
			// An empty stored category is reported as null, so reading yields null both when the
			// category is missing and when it is "". Whitespace-only text is not treated as empty
			// here.
			if(targetDTO.getSalesCategory() != null  && !targetDTO.getSalesCategory().equals("")){
                value = targetDTO.getSalesCategory();
            }
		}
		
		return createPropertyDTO(PropertyKindType.SalesCategory, String.class,  value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		}
		
		// Writing stores the value as given, including an empty string or null, whenever the
		// property itself is present.
		if(property == null){
			return;
		} else {
				targetDTO.setSalesCategory(property.getValue());	
		}

	}


}
