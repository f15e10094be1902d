/*
 * Narrows the generic property converter so that RequestDTO is the target DTO, while the value and
 * property types stay open.
 */
package za.co.garvevan.business.converter.request;

import za.co.garvevan.business.converter.AbstractPropertyConverter;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;

public abstract class AbstractRequestPropertyConverter<V, S extends PropertyDTO<V>>
	extends AbstractPropertyConverter<RequestDTO, V, S> {

}
