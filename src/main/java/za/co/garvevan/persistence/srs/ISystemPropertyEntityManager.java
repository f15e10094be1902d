package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.SystemPropertyValueType;

/**
 * Store of the system properties; each value is read and written as the type of its property.
 */
@Local
public interface ISystemPropertyEntityManager {
	Object getSystemPropertyValue(SystemPropertyValueType type) throws DataNotFoundException;

	void setSystempPropertyValue(SystemPropertyValueType type, Object value) throws DataNotFoundException;
}
