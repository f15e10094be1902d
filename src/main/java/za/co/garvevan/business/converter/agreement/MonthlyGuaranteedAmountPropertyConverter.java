/*
 * Converts the monthly guaranteed amount on an AgreementDTO between its raw field and a
 * CurrencyAmount property of kind MonthlyGuaranteedAmount. Reading wraps the field with the fixed
 * currency CurrencyEnum.ZAR, and writing takes only the amount back out of the CurrencyAmount.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class MonthlyGuaranteedAmountPropertyConverter extends AbstractAgreementPropertyConverter<CurrencyAmount, PropertyDTO<CurrencyAmount>>
{

  @Override
  public PropertyDTO<CurrencyAmount> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    CurrencyAmount value = null;

    if (targetDTO != null && targetDTO.getMonthlyGuaranteedAmount() != null)
    {
      value = new CurrencyAmount(targetDTO.getMonthlyGuaranteedAmount(), CurrencyEnum.ZAR);
    }

    return createPropertyDTO(PropertyKindType.MonthlyGuaranteedAmount, CurrencyAmount.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<CurrencyAmount> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // A missing property and a missing amount are both skipped, so this method never clears an
    // existing amount, and the currency of the incoming CurrencyAmount is not consulted.
    if (property == null || property.getValue() == null)
    {
      return;
    }

    targetDTO.setMonthlyGuaranteedAmount(property.getValue().getValue());
  }

}
