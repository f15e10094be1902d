/*
 * Maps the Long code held on an AgreementCodesDTO to and from a generic PropertyDTO tagged
 * PropertyKindType.Medscheme. Reading builds a property even when the target is null, giving it a
 * null value, and writing copies the property's value straight back.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class MedschemeCodePropertyConverter extends AbstractAgreementCodesPropertyConverter<Long, PropertyDTO<Long>>
{

  @Override
  public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO)
  {
    Long value = null;

    if (targetDTO != null)
    {
      value = targetDTO.getMedschemeCode();
    }

    return createPropertyDTO(PropertyKindType.Medscheme, Long.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<Long> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
    }

    // A null property leaves the code untouched, but a property whose value is null sets the code
    // to null.
    if (property == null)
    {
      return;
    }

    targetDTO.setMedschemeCode(property.getValue());
  }

}
