/*
 * Turns the agreement's consultant code string into a Long property of kind ThirteenDigitConsCode
 * and back, zero-padding to thirteen digits on the way back. Leading zeros are lost when parsing
 * and restored by the padding.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ThirteenDigitConsCodePropertyConverter extends AbstractAgreementPropertyConverter<Long, PropertyDTO<Long>> {

    @Override
    public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        Long value = null;
        if (targetDTO != null) {
            // Null or empty codes give a null value; a non-numeric code makes Long.parseLong throw
            // NumberFormatException.
            if (targetDTO.getConsultantCode() != null && targetDTO.getConsultantCode().length() > 0) {            
                value = convertConsultantCodeToLong(targetDTO.getConsultantCode());
            }
        }

        return createPropertyDTO(PropertyKindType.ThirteenDigitConsCode, Long.class, value);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Long> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            return;
        }

        // A property holding null sets the consultant code to null.
        targetDTO.setConsultantCode(getPaddedConsultantCode(property.getValue()));
    }

    Long convertConsultantCodeToLong(String consultantCode) {
        if (consultantCode == null) {
            return null;
        }

        return Long.parseLong(consultantCode);
    }

    public String getPaddedConsultantCode(Long value) {
        if (value == null) {
            return null;
        }

        // Example: 12345 has 5 digits, so diff is 8 and eight zeros are prepended, giving
        // 0000000012345. A value of more than 13 digits makes diff negative and is returned
        // unpadded.
        StringBuffer ret = new StringBuffer("" + value);
        int diff = 13 - ret.length();
        for (int i = 0; i < diff; i++) {
            ret.insert(0, "0");
        }
        return ret.toString();
    }

}
