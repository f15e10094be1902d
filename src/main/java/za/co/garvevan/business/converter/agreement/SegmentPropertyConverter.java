/*
 * Maps the segment text between an AgreementDTO and a String property of kind Segment.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SegmentPropertyConverter extends AbstractAgreementPropertyConverter<String, PropertyDTO<String>> {

    @Override
    public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO){
        // With no target the property is still built, carrying a null value.
        String value = null;
        if(targetDTO != null){
            value = targetDTO.getSegment();
        }

        return createPropertyDTO(PropertyKindType.Segment, String.class,  value);
    }

    @Override
    public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property){
        if(targetDTO == null){
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        }

        // Only a missing property is skipped. A property holding null clears the segment, and
        // empty text is stored as it is.
        if(property == null){
            return;
        } else {
            targetDTO.setSegment(property.getValue());
        }

    }
}
