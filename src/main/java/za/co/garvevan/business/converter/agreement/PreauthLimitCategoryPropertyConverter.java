/*
 * Represents an agreement's preauthorisation limit category by its id as a String property of kind
 * PreAuthorisationLimitCategory. Reading takes the id from the category on the AgreementDTO.
 * Writing looks the id up through the IPreauthLimitCategoryEntityManager and replaces the whole
 * category on the target with a new PreauthLimitCategoryDTO built from the stored entity.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;

public class PreauthLimitCategoryPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>>
{

  /**
   * Entity manager that only setPropertyOnTargetDTO uses, to resolve category ids; it is kept as
   * the constructor received it.
   */
  private IPreauthLimitCategoryEntityManager preauthCategoryManager;

  public PreauthLimitCategoryPropertyConverter(IPreauthLimitCategoryEntityManager preauthCategoryManager)
  {
    this.preauthCategoryManager = preauthCategoryManager;
  }

  @Override
  public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    String value = null;

    if (targetDTO != null && targetDTO.getPreauthLimitCategory() != null)
    {
      value = targetDTO.getPreauthLimitCategory().getId();
    }

    return createPropertyDTO(PropertyKindType.PreAuthorisationLimitCategory, String.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    if (property == null || property.getValue() == null)
    {
      return;
    }

    String preauthCategory = property.getValue();

    PreauthLimitCategoryDTO ret = null;

    PreauthLimitCategory category = preauthCategoryManager.getPreauthLimitCategoryByID(preauthCategory);

    // An id with no matching entity sets the category to null, which removes any category already
    // on the target.
    if (category != null)
    {
      ret = new PreauthLimitCategoryDTO(category.getCategory(), category.getPropertyKindId(), category.getPreauthLimit());
    }

    targetDTO.setPreauthLimitCategory(ret);
  }

}
