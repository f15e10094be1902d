package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class EmployeeNumberConverter extends AbstractAgreementPropertyConverter<Integer, PropertyDTO<Integer>>
{

	@Override
	public PropertyDTO<Integer> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Integer value = null;
	
		// An empty or unset employee number gives a null value. Any other text is parsed as a decimal int,
		// so "01234" becomes 1234; text that is not a valid int gives a null value.
		if (targetDTO != null && targetDTO.getEmployeeNumber() != null && !targetDTO.getEmployeeNumber().equals(""))
		{
			try
			{
				value = Integer.parseInt(targetDTO.getEmployeeNumber());
			}
			catch (NumberFormatException e)
			{
				value = null;
			}
		}
		
		return createPropertyDTO(PropertyKindType.EmployeeNumber, Integer.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Integer> property)
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		
		// A null property leaves the employee number unchanged.
		if (property == null)
			return;
		
		targetDTO.setEmployeeNumber(property.getValue());
	}

}
