package za.co.garvevan.business.converter;

import java.util.Date;

import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Base abstract converter
 * @param <T> this is the type of the target DTO
 * @param <V> this is the type of the value for the DTO object
 * @param <S> this is the type of the property itself
 */
public abstract class AbstractPropertyConverter<T, V, S extends PropertyDTO<V>> implements IPropertyConverter<T, V, S> {

    /**
     * Helper method to create normal property of some specified kind with value from some target
     * @param propertyKind kind of property required
     * @param type conformance type of value
     * @param value the value for the property
     * @return PropertyDTO&lt;V&gt; instance
     */
    public PropertyDTO<V> createPropertyDTO(PropertyKindType propertyKind, Class<V> type, V value) {
        // The value and type are stored as passed. Nothing here checks that the value matches the
        // conformance type, and a null value stays null.
        PropertyDTO<V> ret = new PropertyDTO<V>();
        ret.setValue(value);
        ret.setConformanceType(type);
        ret.setPropertyKind(propertyKind);

        return ret;
    }

    /**
     * Helper method to create temporal property of some specified kind with value from some target
     * @param propertyKind kind of property required
     * @param type conformance type of value
     * @param value the value for the property
     * @param effectiveFrom effective from date, may be <code>null</code>
     * @param effectiveTo effectiveTo date, may be <code>null</code>
     * @return TemporalPropertyDTO&lt;V&gt; instance
     */
    public TemporalPropertyDTO<V> createTemporalPropertyDTO(PropertyKindType propertyKind, Class<V> type, V value, Date effectiveFrom, Date effectiveTo) {
        // This sets the same three fields as createPropertyDTO, plus the two dates. A null
        // effectiveFrom or effectiveTo is stored unchanged and is not replaced by a default.
        TemporalPropertyDTO<V> ret = new TemporalPropertyDTO<V>();
        ret.setValue(value);
        ret.setConformanceType(type);
        ret.setPropertyKind(propertyKind);
        ret.setEffectiveFrom(effectiveFrom);
        ret.setEffectiveTo(effectiveTo);

        return ret;
    }
}
