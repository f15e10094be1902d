/*
 * Maps a provident fund detail's unapproved group life benefit flag to and from a Boolean temporal
 * property of kind HasUnapprovedGroupLifeBenefit.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class UnApprovedGroupLifeBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

    @Override
    public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
        Boolean value = null;
        // The flag carries no dates of its own, so the property is stamped as effective from the
        // moment of the call and left open-ended.
        Date effectiveFrom = new Date();
        Date effectiveTo = null;
        if (targetDTO != null) {
            value = targetDTO.isUnapprovedGroupLifeBenefit();
        }

        return createTemporalPropertyDTO(PropertyKindType.HasUnapprovedGroupLifeBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
    }

    @Override
    public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");
        } else if (property == null || property.getValue() == null) {
            return;
        }

        targetDTO.setUnapprovedGroupLifeBenefit(property.getValue());
    }

}
