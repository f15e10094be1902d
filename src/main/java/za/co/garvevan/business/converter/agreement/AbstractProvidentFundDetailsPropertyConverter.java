/*
 * Fixes the target type of AbstractPropertyConverter to ProvidentFundDetailDTO, for converters
 * that read and write provident fund detail values.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.business.converter.AbstractPropertyConverter;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;

public abstract class AbstractProvidentFundDetailsPropertyConverter<V, S extends PropertyDTO<V>> extends
AbstractPropertyConverter<ProvidentFundDetailDTO, V, S> {

}
