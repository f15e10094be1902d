/*
 * Exposes the banking number, which AgreementDTO stores as a String, as a Long property of kind
 * MyBankingNumber. The two helper methods do the String-to-Long step when reading and the
 * Long-to-String step when writing.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class MyBankingNumPropertyConverter extends AbstractAgreementPropertyConverter<Long, PropertyDTO<Long>>
{

  @Override
  public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementDTO targetDTO)
  {
    Long value = null;

    // Null and empty strings give a null value rather than reaching Long.parseLong, which would
    // throw on an empty string.
    if (targetDTO != null && targetDTO.getMyBankingNumber() != null && targetDTO.getMyBankingNumber().length() > 0)
    {
      value = convertBankingNumToLong(targetDTO.getMyBankingNumber());
    }

    return createPropertyDTO(PropertyKindType.MyBankingNumber, Long.class, value);
  }

  @Override
  public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Long> property)
  {
    if (targetDTO == null)
    {
      throw new IllegalArgumentException("AgreementDTO parameter must be set");
    }

    // Only a null property is ignored; a property with a null value sets the banking number to
    // null through getMyBankingNumString.
    if (property == null)
    {
      return;
    }

    targetDTO.setMyBankingNumber(getMyBankingNumString(property.getValue()));
  }

  /**
   * Long.parseLong throws NumberFormatException for non-digit text, and leading zeros do not
   * survive a round trip: "0042" becomes 42, which getMyBankingNumString writes back as "42".
   */
  Long convertBankingNumToLong(String myBankingNum)
  {
    if (myBankingNum == null)
    {
      return null;
    }

    return Long.parseLong(myBankingNum);
  }

  public String getMyBankingNumString(Long value)
  {
    if (value == null)
    {
      return null;
    }
    else
    {
      return String.valueOf(value);
    }
  }
}
