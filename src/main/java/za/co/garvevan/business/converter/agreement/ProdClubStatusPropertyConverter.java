/*
 * Maps the production club status String of an AgreementDTO to a property of kind
 * ProductionClubStatus and back, value for value.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ProdClubStatusPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>>
{

  @Override
  public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    String value = null;

    if (targetDTO != null)
    {
      value = targetDTO.getProductionClubStatus();
    }

    return createPropertyDTO(PropertyKindType.ProductionClubStatus, String.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property)
  {
    // Writing rejects a null target outright but treats a null property as no change.
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    if (property == null)
    {
      return;
    }

    // A property holding null clears the status.
    targetDTO.setProductionClubStatus(property.getValue());
  }

}
