/*
 * Fixes the target type of AbstractPropertyConverter to AgreementCodesDTO, leaving the value type
 * and property DTO type to subclasses.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.business.converter.AbstractPropertyConverter;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;

public abstract class AbstractAgreementCodesPropertyConverter<V, S extends PropertyDTO<V>> extends AbstractPropertyConverter<AgreementCodesDTO, V, S>{
	
}
