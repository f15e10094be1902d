/*
 * Converts the family benefit flag of a provident fund detail to and from a temporal Boolean
 * property of kind HasFamilyBenefit.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class FamilyBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> 
{
	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
	{
        Boolean value = null;
        
        // Every read marks the property as effective from the time of the call with no end date,
        // whether or not a detail was given.
        Date effectiveFrom = new Date();
        Date effectiveTo = null;

        if (targetDTO != null)
        {
            value = targetDTO.isFamilyBenefit();
        }

        return createTemporalPropertyDTO(PropertyKindType.HasFamilyBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
   	}
	
	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property)
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");

		// Null properties and null values are ignored, so the detail's flag stays as it was. The
		// property's dates are not kept.
		if (property != null && property.getValue() != null)
		{
			targetDTO.setFamilyBenefit(property.getValue());
		}
	}


}
