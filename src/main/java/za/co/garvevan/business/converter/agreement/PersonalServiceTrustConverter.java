/*
 * Moves the personal services trust flag between an AgreementDTO and callers as a complete
 * TemporalPropertyDTO of Boolean, so its effective dates travel with it and no kind is assigned
 * here.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class PersonalServiceTrustConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>
{

  @Override
  public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    return targetDTO.getPersonalServicesTrust();
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Boolean> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // Passing null leaves the target's current property in place.
    if (property == null)
    {
      return;
    }

    targetDTO.setPersonalServicesTrust(property);
  }
}
