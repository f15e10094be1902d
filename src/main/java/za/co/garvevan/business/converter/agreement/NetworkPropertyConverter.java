/*
 * Copies the network String of an AgreementDTO into a property of kind Network and back,
 * unchanged.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class NetworkPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>>
{

  @Override
  public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    String value = null;

    // A null target still yields a property, holding a null value.
    if (targetDTO != null)
    {
      value = targetDTO.getNetwork();
    }

    return createPropertyDTO(PropertyKindType.Network, String.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // Only a null property is ignored; a property carrying a null value sets the network to null.
    if (property == null)
    {
      return;
    }

    targetDTO.setNetwork(property.getValue());
  }

}
