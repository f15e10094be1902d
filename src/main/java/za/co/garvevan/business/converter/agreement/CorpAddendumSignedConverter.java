/*
 * Exposes the agreement's corporate addendum signed flag, which the agreement already stores as a
 * temporal Boolean property. Both directions hand over that property object rather than building a
 * new one.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class CorpAddendumSignedConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>
{

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		return targetDTO.getCorpAddendumSigned();
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Boolean> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO corparate addendum signed parameter must be set");
		
		// A null property leaves the stored one in place.
		if (property == null)
			return;
		
		targetDTO.setCorpAddendumSigned(property);
	}

}
