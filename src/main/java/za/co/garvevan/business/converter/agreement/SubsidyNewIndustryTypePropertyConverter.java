/*
 * Maps an agreement's subsidy new-industry type string to and from a PropertyDTO tagged
 * PropertyKindType.SubsidyNewIndustryType, so the value can be passed around as a generic typed
 * property.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SubsidyNewIndustryTypePropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

    @Override
    public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        // A null agreement still yields a property of the right kind, just with a null value.
        String value = null;
        if (targetDTO != null) {
            value = targetDTO.getSubsidyNewIndustryType();
        }

        return createPropertyDTO(PropertyKindType.SubsidyNewIndustryType,
                String.class, value);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            // A missing property leaves the agreement's current value unchanged, whereas a
            // property holding null clears it.
            return;
        }

        targetDTO.setSubsidyNewIndustryType(property.getValue());
    }

}
