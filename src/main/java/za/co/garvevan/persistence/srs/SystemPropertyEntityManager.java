package za.co.garvevan.persistence.srs;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.system.SystemModeType;
import za.co.garvevan.persistence.srs.entity.SystemPropertyValueType;

/**
 * Store of the system properties, one row of SRS.SYSTEM_PROPERTY a property, named after its
 * {@link SystemPropertyValueType}. The value is kept as text: the name of the system mode, or the
 * timestamp of a date; a property without a value gives null.
 */
@Stateless
public class SystemPropertyEntityManager implements ISystemPropertyEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The value of the property as its type: a {@link SystemModeType} for the system mode, a Date
	 * for the last report date.
	 */
	@Override
	public Object getSystemPropertyValue(SystemPropertyValueType type) throws DataNotFoundException {
		List<?> values = entityManager.createNativeQuery("select PROPERTY_VALUE from SRS.SYSTEM_PROPERTY where NAME = ?1")
				.setParameter(1, type.name()).getResultList();
		if (values.isEmpty()) {
			throw new DataNotFoundException("The system property " + type + " does not exist");
		}
		String value = (String) values.get(0);
		if (value == null) {
			return null;
		}
		return type == SystemPropertyValueType.SYSTEM_MODE ? SystemModeType.valueOf(value) : new Date(Timestamp.valueOf(value).getTime());
	}

	@Override
	public void setSystempPropertyValue(SystemPropertyValueType type, Object value) throws DataNotFoundException {
		String text = null;
		if (value instanceof Date) {
			text = new Timestamp(((Date) value).getTime()).toString();
		} else if (value != null) {
			text = ((SystemModeType) value).name();
		}
		int updated = entityManager.createNativeQuery("update SRS.SYSTEM_PROPERTY set PROPERTY_VALUE = ?1 where NAME = ?2")
				.setParameter(1, text).setParameter(2, type.name()).executeUpdate();
		if (updated == 0) {
			throw new DataNotFoundException("The system property " + type + " does not exist");
		}
	}
}
