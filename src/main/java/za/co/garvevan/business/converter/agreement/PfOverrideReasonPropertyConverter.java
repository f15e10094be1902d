/*
 * Maps the free-text override reason on a ProvidentFundDetailDTO to a temporal String property of
 * kind PFOverrideReason and back.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PfOverrideReasonPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<String, TemporalPropertyDTO<String>>
{

  @Override
  public TemporalPropertyDTO<String> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
  {
    String value = null;
    Date effectiveFrom = new Date();
    Date effectiveTo = null;

    // With a null target the property is still built, holding a null reason and dated from now
    // with no end.
    if (targetDTO != null)
    {
      value = targetDTO.getPfOverrideReason();
    }

    return createTemporalPropertyDTO(PropertyKindType.PFOverrideReason, String.class, value, effectiveFrom, effectiveTo);
  }

  @Override
  public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<String> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("ProvidentFundDetailsDTO parameter must be set");
    }

    // Writing needs a target but ignores a null property or null reason, leaving the previous
    // reason in place.
    if (property == null || property.getValue() == null)
    {
      return;
    }

    targetDTO.setPfOverrideReason(property.getValue());
  }

}
