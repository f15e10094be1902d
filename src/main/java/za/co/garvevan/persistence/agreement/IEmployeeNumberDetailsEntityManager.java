package za.co.garvevan.persistence.agreement;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.agreement.entity.EmployeeNumberDetailsEntity;

/**
 * Finder of the employee numbers captured on agreements.
 */
@Local
public interface IEmployeeNumberDetailsEntityManager {
	List<EmployeeNumberDetailsEntity> getEmployeeNumberDetails(long propertyKind, int employeeNumber);
}
