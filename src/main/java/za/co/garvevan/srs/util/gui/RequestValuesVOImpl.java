package za.co.garvevan.srs.util.gui;

import java.util.HashMap;
import java.util.Map;

/**
 * Request values kept in a map by property kind.
 */
public class RequestValuesVOImpl implements RequestValuesVO {

	private static final long serialVersionUID = 1L;

	private final Map<Integer, Object> properties = new HashMap<Integer, Object>();

	/**
	 * Sets the value of the property of that kind.
	 */
	public void setProperty(int propertyKind, Object value) {
		properties.put(propertyKind, value);
	}

	@Override
	public Object getProperty(int propertyKind) {
		return properties.get(propertyKind);
	}

	@Override
	public String toString() {
		return "RequestValuesVOImpl" + properties;
	}
}
