/*
 * Carries the agreement's do-not-calculate-interest flag between the agreement and a Boolean
 * PropertyDTO of kind DoNotCalculateInterest.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class DoNotCalculateInterestPropertyConverter extends AbstractAgreementPropertyConverter<Boolean, PropertyDTO<Boolean>>
{

	@Override
	public PropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Boolean value = null;
		
		// Without an agreement the property's value is null, which is distinct from false.
		if (targetDTO != null)
		{
			value = targetDTO.isDoNotCalcInterest();
		}
		
		return createPropertyDTO(PropertyKindType.DoNotCalculateInterest, Boolean.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Boolean> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		
		// Only a null property is skipped; the property's value, null included, goes to the setter
		// as is.
		if (property == null)
			return;
		
		targetDTO.setDoNotCalcInterest(property.getValue());
	}

}
