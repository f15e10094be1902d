/*
 * Copies the agreement's entity string to and from a String PropertyDTO of kind Entity without
 * changing it.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class EntityPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>>
{
	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		String value = null;
		
		// A null agreement produces a property whose value is null.
		if (targetDTO != null)
		{
			value = targetDTO.getEntity();
		}
		
		return createPropertyDTO(PropertyKindType.Entity, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property)
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		
		// A null property keeps the current entity, while a property with a null value clears it.
		if (property == null)
			return;
		
		targetDTO.setEntity((String) property.getValue());
	}
}
