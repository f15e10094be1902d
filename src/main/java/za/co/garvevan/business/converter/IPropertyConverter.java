package za.co.garvevan.business.converter;

import za.co.garvevan.dto.agreement.properties.PropertyDTO;

/**
 * Base interface for a converter that can obtain some property from some target
 * DTO and populate that target DTO with some property.
 * T = target DTO
 * V = type of the value the property holds
 * S = the property
 */
public interface IPropertyConverter<T, V, S extends PropertyDTO<V>> {
    /**
     * Set property on target DTO
     * @param target the target to set the property on
     * @param property the property containing the value
     */
    public void setPropertyOnTargetDTO(T target, S property);

    /**
     * Get property from target DTO
     * @param source the target to pull the property from
     * @return the property or <code>null</code> if no property on target
     */
    public S getPropertyFromTargetDTO(T source);
}
