/*
 * Copies the dedicated SBFC consultant type string between an agreement and a String PropertyDTO
 * of kind DedicatedSBFCConsultantType, unchanged either way.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class DedicatedSBFCConsTypePropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> 
{

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		String value = null;
		
		// A null agreement gives a property with a null value.
		if (targetDTO != null)
		{
			value = targetDTO.getDedicatedSBFCConsultantType();
		}
		
		return createPropertyDTO(PropertyKindType.DedicatedSBFCConsultantType, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
			
		// Skipping a null property keeps the current type, whereas a null value inside a property
		// clears it.
		if (property == null)
			return;
			
		targetDTO.setDedicatedSBFCConsultantType(property.getValue());
		
	}

}
