package za.co.garvevan.interfaces.converters.values.enums;

/**
 * An enum whose constants are stored in a request property as another value (a code, a kind).
 * The request converters call these methods on any constant of the enum.
 */
public interface IConvertableEnum {

	/**
	 * The constant of this enum that the stored value stands for.
	 */
	IConvertableEnum toEnum(Object value);

	/**
	 * The value stored for the given constant of this enum.
	 */
	Object fromEnum(IConvertableEnum value);
}
