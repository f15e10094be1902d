/*
 * Moves an agreement's titular level string to and from a PropertyDTO of kind TitularLevel.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class TitularLevelPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

    @Override
    public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        // Null when no agreement is passed, so callers still receive a typed property with an
        // empty value.
        String value = null;
        if (targetDTO != null) {
            value = targetDTO.getTitularLevel();
        }

        return createPropertyDTO(PropertyKindType.TitularLevel, String.class, value);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            // An absent property is a no-op; a present property holding null clears the titular
            // level.
            return;
        }

        targetDTO.setTitularLevel(property.getValue());
    }

}
