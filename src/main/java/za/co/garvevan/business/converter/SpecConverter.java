/*
 * Builds property specification DTOs from domain spec objects. One public overload handles plain
 * specs and one handles temporal specs, and both fill a new DTO through the same private copier.
 * The overload chosen depends on the argument's static type.
 */
package za.co.garvevan.business.converter;

import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.agreement.domain.spec.PropertySpecDO;
import za.co.garvevan.agreement.domain.spec.TemporalPropertySpecDO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.spec.TemporalPropertySpecDTO;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SpecConverter {

    public PropertySpecDTO getPropertySpecDTO(PropertySpecDO propertySpecDO) throws ConformanceTypeViolationException {

        PropertySpecDTO ret = new PropertySpecDTO();
        convertPropertySpecDOToPropertySpecDTO(propertySpecDO, ret);
        return ret;
    }

    /**
     * The temporal overload passes its subtype objects here, so only fields that PropertySpecDTO
     * declares are set; any field present only on the temporal types is not filled by this
     * converter.
     */
    private void convertPropertySpecDOToPropertySpecDTO(PropertySpecDO propertySpecDO, PropertySpecDTO propertySpecDTO)
            throws ConformanceTypeViolationException {

        // Kind and conformance enum values are translated into request enum types rather than
        // copied as they are.
        propertySpecDTO.setPropertyKind(PropertyKindType.getPropertyKindTypeForKind(propertySpecDO.getKind()));
        propertySpecDTO.setOptional(propertySpecDO.getIsOptional());
        propertySpecDTO.setList(propertySpecDO.isList());
        propertySpecDTO.setConformanceType(propertySpecDO.getConformanceType());
        propertySpecDTO.setDefaultValue(propertySpecDO.getDefaultValue());
        propertySpecDTO.setEffectiveFromDate(propertySpecDO.getEffectiveFromDate());
        propertySpecDTO.setEffectiveToDate(propertySpecDO.getEffectiveToDate());
        propertySpecDTO.setReferenceID(propertySpecDO.getReferenceID());
        // The conformance enum is looked up from the raw value of the DO's enumeration, which must
        // be non-null or a NullPointerException is thrown.
        propertySpecDTO.setConformanceTypeEnum(ConformanceType.getConformanceTypeForKind(propertySpecDO
                .getConformanceTypeEnumeration().getValue()));
    }

    public TemporalPropertySpecDTO getPropertySpecDTO(TemporalPropertySpecDO temporalPropertySpecDO)
            throws ConformanceTypeViolationException {

        TemporalPropertySpecDTO ret = new TemporalPropertySpecDTO();
        convertPropertySpecDOToPropertySpecDTO(temporalPropertySpecDO, ret);
        return ret;
    }
}
