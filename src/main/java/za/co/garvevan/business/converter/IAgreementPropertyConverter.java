package za.co.garvevan.business.converter;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Interface to the converter framework.
 * API to set or get property kind values from/onto DTO structures.
 *
 */
@Local
public interface IAgreementPropertyConverter {
    /**
     * Given a particular kind of PropertyKind and some target Object
     * set the value returned by the target onto the property.
     * Implementer must ensure that the target object
     * does indeed contain property of expected PropertyKind.
     * @param kind PropertyKind to look for
     * @param agreementDTO target object to pull the PropertyKind value from
     * @return the property or <code>null</code> if agreement doesn't contain property of the given type
     */
    public PropertyDTO getPropertyOfKindFromAgreementDTO(PropertyKindType kind, AgreementDTO agreementDTO);

    /**
     * Given a particular  DTO object containing property kind info and target
     * taking into account external DTO key ids in order to set property kind
     * values into an external agreement DTO object
     * @param agreementDTO object defining external agreement DTO
     * @param property PropertyDTO to obtain value from
     */
    public void processPropertyForAgreementDTO(AgreementDTO agreementDTO, PropertyDTO property);

    /**
     * Given a particular kind of PropertyKind and some target Object
     * set the value returned by the target onto the property.
     * Implementer must ensure that the target object
     * does indeed contain property of expected PropertyKind.
     * @param kind PropertyKind to look for
     * @param requestDTO target object to pull the PropertyKind value from
     * @return the property or <code>null</code> if request doesn't contain property of the given type
     */
    public PropertyDTO getPropertyOfKindFromRequestDTO(PropertyKindType kind, RequestDTO requestDTO);

    /**
     * Given a particular RequestDTO object containing property kind info and target
     * taking into account external DTO key ids in order to set property kind
     * values into an external RequestDTO object
     * @param requestDTO target object to set the PropertyKind value on
     * @param property is the property to set onto the DTO
     */
    public void processPropertyForRequestDTO(RequestDTO requestDTO, PropertyDTO property);
}
