/*
 * Converts the dread disease benefit flag of a provident fund detail to and from a temporal
 * Boolean property of kind HasDreadDiseaseBenefit.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class DreadDiseaseBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> 
{
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
	{
        Boolean value = null;
        
        // Each read marks the property as effective from the moment of the call with no end date,
        // even when the detail is null.
        Date effectiveFrom = new Date();
        Date effectiveTo = null;

        if (targetDTO != null)
        {
            value = targetDTO.isDreadDiseaseBenefit();
        }

        return createTemporalPropertyDTO(PropertyKindType.HasDreadDiseaseBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
   	}
	
	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property)
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");

		// A null property or null value leaves the detail's flag unchanged. The property's
		// effective dates are not stored.
		if (property != null && property.getValue() != null)
		{
			targetDTO.setDreadDiseaseBenefit(property.getValue());
		}
	}
}
