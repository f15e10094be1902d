/*
 * Passes the organisation midsix temporal String property between an AgreementDTO and callers as a
 * whole object, effective dates included, with no value extraction or kind tagging.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class OrganisationMidSixConverter extends AbstractAgreementPropertyConverter<String, TemporalPropertyDTO<String>>
{

  @Override
  public TemporalPropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    return targetDTO.getOrganisationMidsix();
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<String> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // A null property is ignored, so an existing value cannot be cleared through this method.
    if (property == null)
    {
      return;
    }

    targetDTO.setOrganisationMidsix(property);
  }
}
