/*
 * Passes the Long compass code between an AgreementCodesDTO and a PropertyDTO of kind CompassCode
 * without changing it.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Intermediary converter - converts between PropertyDTO objects and AgreementCodesDTO objects
 */
public class CompassCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<Long, PropertyDTO<Long>>
{

	@Override
	public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO)
	{
        Long value = null;

        // With no codes object, the returned property carries a null value.
        if (targetDTO != null)
        {
            value = targetDTO.getCompassCode();
        }

        return createPropertyDTO(PropertyKindType.CompassCode, Long.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<Long> property) 
	{
        if (targetDTO == null)
        {
            throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
        }

        // A null property keeps the current code, whereas a property whose value is null sets the
        // code to null.
        if (property == null)
        {
            return;
        }

        targetDTO.setCompassCode(property.getValue());
	}

}
