/*
 * Reads and writes the one-percent bond member flag of a ProvidentFundDetailDTO as a temporal
 * Boolean property of kind IsOnePercentBondMember.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class OnePercentBondMemberPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>
{

  @Override
  public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO)
  {
    Boolean value = null;
    // Each read marks the property as effective from the moment of the call with a null end date,
    // rather than using dates held on the target.
    Date effectiveFrom = new Date();
    Date effectiveTo = null;

    if (targetDTO != null)
    {
      value = targetDTO.isOnePercentBondMember();
    }

    return createTemporalPropertyDTO(PropertyKindType.IsOnePercentBondMember, Boolean.class, value, effectiveFrom, effectiveTo);
  }

  @Override
  public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");
    }

    // A null property or a null flag leaves the target's flag as it was.
    if (property != null && property.getValue() != null)
    {

      targetDTO.setOnePercentBondMember(property.getValue());
    }
  }

}
