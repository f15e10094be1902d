/*
 * Converts the agreement's early debits reason, an EarlyDebitsReasonDTO with a value and a start
 * date, to and from a temporal String property of kind EarlyDebitReason.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class EarlyDebitsReasonPropertyConverter extends AbstractAgreementPropertyConverter<String, TemporalPropertyDTO<String>>
{
	@Override
	public TemporalPropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		String value = null;
		// The end date stays null, so only the reason text and its effective-from date are carried
		// across when reading.
		Date effectiveTo = null;
		Date effectiveFrom = null;
		
		if (targetDTO != null && targetDTO.getEarlyDebitsReason() != null)
		{
			value = targetDTO.getEarlyDebitsReason().getValue();
			effectiveFrom = targetDTO.getEarlyDebitsReason().getEffectiveFrom();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.EarlyDebitReason, String.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<String> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
			
		// A null property or value leaves the existing reason untouched. Otherwise a new reason
		// object built from the property's value and effective-from date replaces it, and the
		// property's effective-to date is dropped.
		if (property != null && property.getValue() != null)
		{
			EarlyDebitsReasonDTO earlyDebitsReason = new EarlyDebitsReasonDTO();
			
			earlyDebitsReason.setValue(property.getValue());
			earlyDebitsReason.setEffectiveFrom(property.getEffectiveFrom());
			
			targetDTO.setEarlyDebitsReason(earlyDebitsReason);
		}
			
	}

}
