/*
 * Exposes the agreement's FitPropsegment value, which the agreement already holds as a temporal
 * String property. The same object is passed in both directions without building a new one.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class FitPropSegmentPropertyConverter extends AbstractAgreementPropertyConverter<String, TemporalPropertyDTO<String>>
{

	@Override
	public TemporalPropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		return targetDTO.getFitPropsegmentProperty();
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<String> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
			
		// A null property leaves the stored one in place.
		if (property == null)
			return;
			
		targetDTO.setFitPropsegmentProperty(property);
		
	}

}
