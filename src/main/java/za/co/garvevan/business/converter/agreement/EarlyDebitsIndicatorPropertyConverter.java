/*
 * Carries the agreement's early debits indicator between the agreement and a Boolean PropertyDTO
 * of kind EarlyDebitsIndicator, unchanged in both directions.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class EarlyDebitsIndicatorPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, PropertyDTO<Boolean>>
{

	@Override
	public PropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Boolean value = null;
		
		// A null agreement gives a property whose value is null.
		if (targetDTO != null)
		{
			value = targetDTO.getEarlyDebitsIndicator();
		}
		
		return createPropertyDTO(PropertyKindType.EarlyDebitsIndicator, Boolean.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Boolean> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
			
		// A null property is ignored, but a property holding null sets the indicator to null.
		if (property == null)
			return;
			
		targetDTO.setEarlyDebitsIndicator(property.getValue());
	}

}
