/*
 * Exposes the preauthorisation limit held in an AgreementDTO's PreauthLimitCategory as a ZAR
 * CurrencyAmount property of kind PreAuthorisationLimitAmount, but only for categories flagged as
 * overridden. Writing requires the category to be on the target already, for example set
 * beforehand by PreauthLimitCategoryPropertyConverter, and then stores only the amount part.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class PreauthLimitAmountPropertyConverter extends AbstractAgreementPropertyConverter<CurrencyAmount, PropertyDTO<CurrencyAmount>>
{

  @Override
  public PropertyDTO<CurrencyAmount> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    CurrencyAmount value = null;

    // A missing category, a missing limit or a category that is not overridden each give a
    // property with a null value.
    if (targetDTO != null && targetDTO.getPreauthLimitCategory() != null && targetDTO.getPreauthLimitCategory().getPreauthLimit() != null
        && targetDTO.getPreauthLimitCategory().isOverridden())
    {
      value = new CurrencyAmount(targetDTO.getPreauthLimitCategory().getPreauthLimit(), CurrencyEnum.ZAR);
    }

    return createPropertyDTO(PropertyKindType.PreAuthorisationLimitAmount, CurrencyAmount.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<CurrencyAmount> property)
  {
    if (targetDTO == null || targetDTO.getPreauthLimitCategory() == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set, and must have PreauthLimitCategory set");
    }

    if (property == null)
    {
      return;
    }

    if (!targetDTO.getPreauthLimitCategory().isOverridden())
    {
      // Only overridden limit amounts are recorded on Agreements.
      return;
    }

    // For an overridden category a null value clears the limit, while a null property leaves it
    // alone.
    if (property.getValue() == null)
    {
      targetDTO.getPreauthLimitCategory().setPreauthLimit(null);
    }
    else
    {
      targetDTO.getPreauthLimitCategory().setPreauthLimit(property.getValue().getValue());
    }
  }

}
