package za.co.garvevan.srs.util.gui;

import java.io.Serializable;

/**
 * The property values of a request that the rules are evaluated on, by property kind.
 */
public interface RequestValuesVO extends Serializable {

	/**
	 * @return the value of the property of that kind, or null when it is not given
	 */
	public Object getProperty(int propertyKind);
}
