package za.co.garvevan.interfaces.agreements;

/**
 * Fast-lane view of an agreement property's value.
 *
 * @param <T> the value type
 */
public interface IPropertyFLO<T> {

	T getValue();

	void setValue(T value);
}
