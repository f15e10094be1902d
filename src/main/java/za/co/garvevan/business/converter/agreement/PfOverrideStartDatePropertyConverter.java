/*
 * Turns the override start date of a ProvidentFundDetailDTO into a temporal Date property of kind
 * PFOverrideStartDate, or into null when no start date is present, and writes a property's date
 * back.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PfOverrideStartDatePropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Date, TemporalPropertyDTO<Date>>
{

  @Override
  public TemporalPropertyDTO<Date> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
  {
    Date value = null;
    Date effectiveFrom = new Date();
    Date effectiveTo = null;

    if (targetDTO != null && targetDTO.getOverrideStartDate() != null)
    {
      value = targetDTO.getOverrideStartDate();
    }

    if (value != null)
    {
      // Rewrapping as java.sql.Date keeps the instant from getTime() but changes the date type;
      // effectiveFrom is the current time and effectiveTo is left null.
      return createTemporalPropertyDTO(PropertyKindType.PFOverrideStartDate, Date.class, new java.sql.Date(value.getTime()), effectiveFrom, effectiveTo);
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

    // Null input leaves the stored start date unchanged.
    if (property == null || property.getValue() == null)
    {
      return;
    }

    targetDTO.setOverrideStartDate(property.getValue());
  }

}
