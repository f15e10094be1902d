/*
 * Fixes the target type of AbstractPropertyConverter to AgreementDTO; subclasses choose the value
 * type and its property DTO type.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.business.converter.AbstractPropertyConverter;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;

public abstract class AbstractAgreementPropertyConverter<V, S extends PropertyDTO<V>> extends
AbstractPropertyConverter<AgreementDTO, V, S> {

}
