/*
 * Moves the bank consultant code between an AgreementCodesDTO and a String PropertyDTO. Reading
 * passes the code through as is, while writing turns blank text into null.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Intermediary converter - converts between PropertyDTO objects and AgreementCodesDTO objects
 */
public class BankConsultantCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<String, PropertyDTO<String>>
{

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO)
	{
		String value = null;
		
		if (targetDTO != null)
		{
			value = targetDTO.getBankConsultantCode();
		}
		
		return createPropertyDTO(PropertyKindType.BankConsultantCode, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<String> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
			
		// A null property leaves the existing code in place.
		if (property == null)
			return;
				
		// Whitespace-only text such as "   " is stored as null. Other text is kept untrimmed, so "
		// AB1 " is stored with its spaces.
		String propVal = property.getValue();
		if (propVal != null && propVal.trim().length() == 0)
		    propVal = null;
		
		targetDTO.setBankConsultantCode(propVal);
	}

}
