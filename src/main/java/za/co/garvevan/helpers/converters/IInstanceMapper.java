package za.co.garvevan.helpers.converters;

import java.lang.reflect.Field;

/**
 * Chooses the object that a converter creates for a field whose declared type is the defined
 * class, for example an implementation of an interface.
 */
public interface IInstanceMapper {

	/**
	 * @return the class this mapper creates objects for
	 */
	public Class getDefinedClass();

	/**
	 * @return a new object for the field
	 */
	public Object getObjectInstance(Field f) throws IllegalAccessException, InstantiationException;
}
