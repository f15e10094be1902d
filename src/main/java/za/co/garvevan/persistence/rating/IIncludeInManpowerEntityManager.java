/*
 * Local EJB view for reading manpower reporting rules; its bean IncludeInManpowerEntityManager
 * returns every row in id order.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.IncludeInManpowerReportingEntity;

/**
 * Finder of the manpower reporting rules.
 */
@Local
public interface IIncludeInManpowerEntityManager {
	List<IncludeInManpowerReportingEntity> getIncludeInManpowerReporting();
}
