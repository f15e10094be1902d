/*
 * Hands the personal services company flag between an AgreementDTO and callers as a whole
 * TemporalPropertyDTO of Boolean, keeping its dates intact and assigning no property kind.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class PersonalServicesCompanyConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>
{

  @Override
  public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    return targetDTO.getPersonalServicesCompany();
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Boolean> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // A null property is a no-op, so the existing flag on the target cannot be removed this way.
    if (property == null)
    {
      return;
    }

    targetDTO.setPersonalServicesCompany(property);
  }
}
