/*
 * Copies the primary company contracted-to String between an AgreementDTO and a property of kind
 * PrimaryCompanyContractedTo, with no conversion in either direction.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PrimaryCompanyContractedToPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>>
{

  @Override
  public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    String value = null;

    // A null target gives a property with a null value rather than an exception.
    if (targetDTO != null)
    {
      value = targetDTO.getPrimaryCompanyContractedTo();
    }

    return createPropertyDTO(PropertyKindType.PrimaryCompanyContractedTo, String.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // Only a missing property is skipped; a null value overwrites the field with null.
    if (property == null)
    {
      return;
    }

    targetDTO.setPrimaryCompanyContractedTo(property.getValue());
  }

}
