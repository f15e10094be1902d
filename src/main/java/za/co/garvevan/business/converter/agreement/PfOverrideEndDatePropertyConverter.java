/*
 * Converts the override end date of a ProvidentFundDetailDTO into a temporal Date property of kind
 * PFOverrideEndDate and back. Unlike most converters here, reading returns null instead of an
 * empty property when no end date is present.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PfOverrideEndDatePropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Date, TemporalPropertyDTO<Date>>
{

  @Override
  public TemporalPropertyDTO<Date> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
  {
    Date value = null;
    Date effectiveFrom = new Date();
    Date effectiveTo = null;

    if (targetDTO != null && targetDTO.getOverrideEndDate() != null)
    {
      value = targetDTO.getOverrideEndDate();
    }

    if (value != null)
    {
      // The date is rewrapped as a java.sql.Date carrying the same millisecond instant, which
      // still fits Date.class because java.sql.Date extends java.util.Date; the property is
      // effective from now with no end date.
      return createTemporalPropertyDTO(PropertyKindType.PFOverrideEndDate, Date.class, new java.sql.Date(value.getTime()), effectiveFrom, effectiveTo);
    }
    else
    {
      return null;
    }

  }

  @Override
  public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Date> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("ProvidentFundDetailsDTO parameter must be set");
    }

    // A null property or null date leaves the stored end date unchanged.
    if (property == null || property.getValue() == null)
    {
      return;
    }

    targetDTO.setOverrideEndDate(property.getValue());
  }

}
