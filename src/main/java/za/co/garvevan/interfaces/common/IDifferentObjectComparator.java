package za.co.garvevan.interfaces.common;

/**
 * Tells whether an object of one type stands for the same thing as an object of another type,
 * for matching stored rows against updated values.
 *
 * @param <C> the type of the current (stored) objects
 * @param <U> the type of the updated objects
 */
public interface IDifferentObjectComparator<C, U> {

	boolean isEqual(C currentObj, U updatedObj);
}
