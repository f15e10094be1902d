/*
 * Carries an agreement's support type string in and out of a PropertyDTO tagged
 * PropertyKindType.SupportType.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SupportTypePropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

    @Override
    public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        // Stays null when no agreement is given, so the returned property is empty but still
        // typed.
        String value = null;
        if (targetDTO != null) {
            value = targetDTO.getSupportType();
        }

        return createPropertyDTO(PropertyKindType.SupportType, String.class, value);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            // A null property means no change, while a property holding null still overwrites the
            // support type with null.
            return;
        }

        targetDTO.setSupportType(property.getValue());
    }

}
