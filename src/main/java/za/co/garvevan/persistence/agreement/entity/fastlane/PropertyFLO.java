package za.co.garvevan.persistence.agreement.entity.fastlane;

import za.co.garvevan.interfaces.agreements.IPropertyFLO;

/**
 * Read-only row: the value of an agreement property.
 */
public class PropertyFLO<T> implements IPropertyFLO<T> {
	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
