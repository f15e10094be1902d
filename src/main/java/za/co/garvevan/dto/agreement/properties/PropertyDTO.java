/*
 * Pairs a property kind with a value of any type T and a Class recorded as its conformance type,
 * with equality over all three.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * A property of an agreement or request: its kind and value.
 */
public class PropertyDTO<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private PropertyKindType propertyKind;
	private T value;
	/**
	 * Holds a Class object, compared by identity in equals; it is set apart from value, and
	 * nothing here checks that value is an instance of it.
	 */
	private Class<?> conformanceType;

	public PropertyKindType getPropertyKind() {
		return propertyKind;
	}

	public void setPropertyKind(PropertyKindType propertyKind) {
		this.propertyKind = propertyKind;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public Class<?> getConformanceType() {
		return conformanceType;
	}

	public void setConformanceType(Class<?> conformanceType) {
		this.conformanceType = conformanceType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Generics are erased at run time, so getClass() is the same for every PropertyDTO<T>; a
		// PropertyDTO<String> and a PropertyDTO<Object> holding equal values and kinds are equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PropertyDTO<?> other = (PropertyDTO<?>) obj;
		return Objects.equals(propertyKind, other.propertyKind) && Objects.equals(value, other.value) && Objects.equals(conformanceType, other.conformanceType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(propertyKind, value, conformanceType);
	}
}
