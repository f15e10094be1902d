/*
 * Carries the provident fund override rate, a BigDecimal on ProvidentFundDetailDTO, as a temporal
 * property of kind PFOverrideRate.
 */
package za.co.garvevan.business.converter.agreement;

import java.math.BigDecimal;
import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PfOverrideRatePropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<BigDecimal, TemporalPropertyDTO<BigDecimal>>
{

  @Override
  public TemporalPropertyDTO<BigDecimal> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
  {
    BigDecimal value = null;
    // The effective-from date is the time of each call and the end date stays null; the target
    // supplies no dates of its own.
    Date effectiveFrom = new Date();
    Date effectiveTo = null;

    if (targetDTO != null)
    {
      value = targetDTO.getOverrideRate();
    }

    return createTemporalPropertyDTO(PropertyKindType.PFOverrideRate, BigDecimal.class, value, effectiveFrom, effectiveTo);
  }

  @Override
  public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<BigDecimal> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("ProvidentFundDetailsDTO parameter must be set");
    }

    // A null property or null rate is skipped, so the stored rate is never cleared through this
    // method.
    if (property == null || property.getValue() == null)
    {
      return;
    }

    targetDTO.setOverrideRate(property.getValue());
  }

}
