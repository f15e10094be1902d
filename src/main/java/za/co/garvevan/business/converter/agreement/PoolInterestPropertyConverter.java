/*
 * Maps the franchise pool account's interest rate and its effective date, both nested in an
 * AgreementDTO, to a temporal Percentage property of kind PoolInterestRate and back. The
 * effective-from date comes from the target rather than from the current time, so the date
 * survives a round trip.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PoolInterestPropertyConverter extends AbstractAgreementPropertyConverter<Percentage, TemporalPropertyDTO<Percentage>>
{

  @Override
  public TemporalPropertyDTO<Percentage> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    Percentage value = null;
    Date effectiveFrom = null;
    Date effectiveTo = null;

    if (targetDTO != null && targetDTO.getFranchisePoolAccount() != null)
    {
      Percentage interestRate = targetDTO.getFranchisePoolAccount().getPoolAccountInterestRate();

      if (interestRate != null)
      {
        value = interestRate;
      }

      // The effective date is copied even when the rate is null, so a property may carry a date
      // without a value.
      effectiveFrom = targetDTO.getFranchisePoolAccount().getPoolAccountInterestRateEffectiveDate();
    }

    return createTemporalPropertyDTO(PropertyKindType.PoolInterestRate, Percentage.class, value, effectiveFrom, effectiveTo);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Percentage> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    if (property == null)
    {
      return;
    }

    // Creates an empty FranchisePoolAccountDTO first if none exists, so that the nested setters
    // below have an object to act on.
    if (targetDTO.getFranchisePoolAccount() == null)
    {
      targetDTO.setFranchisePoolAccount(new FranchisePoolAccountDTO());
    }

    if (property.getValue() != null)
    {
      targetDTO.getFranchisePoolAccount().setPoolAccountInterestRate(property.getValue());
    }

    // A null rate keeps the old rate, but the effective date is always overwritten, even with
    // null.
    targetDTO.getFranchisePoolAccount().setPoolAccountInterestRateEffectiveDate(property.getEffectiveFrom());
  }

}
