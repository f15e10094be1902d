/*
 * Passes the agreement's surety-details temporal property through in both directions, without
 * building a new property DTO.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class SuretyDetailsConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

    @Override
    public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
        // Returns the same object the agreement holds, so edits to the result also change the
        // agreement.
        return targetDTO.getSuretyDetails();
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        } else if (property == null) {
            // A null property keeps the existing surety details.
            return;
        }

        targetDTO.setSuretyDetails(property);
    }

}
