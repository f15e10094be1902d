package za.co.garvevan.persistence.agreement;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.agreement.entity.EmployeeNumberDetailsEntity;

/**
 * Finds the employee numbers captured on agreements, as the values of a whole-number property
 * kept in the core's agreement tables.
 */
@Stateless
public class EmployeeNumberDetailsEntityManager implements IEmployeeNumberDetailsEntityManager {

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	/**
	 * The agreements that hold the employee number as a value on record of the property kind, each
	 * as a row (not managed) whose id is that of the value.
	 */
	@Override
	public List<EmployeeNumberDetailsEntity> getEmployeeNumberDetails(long propertyKind, int employeeNumber) {
		return FastLaneQuery.list(dataSource, EmployeeNumberDetailsEntity.class, "select p.OID as id, p.STRUCTUREDACT_ID as agreementId,"
				+ " v.PROPERTYKIND_ID as propertyKind, v.LONGVAL as employeeNumber from AGREEMENT.PROPERTY p join AGREEMENT.LONGPROPERTY v on v.OID = p.OID"
				+ " join AGREEMENT.STRUCTUREDACT a on a.OID = p.STRUCTUREDACT_ID where a.REQUESTIND = 0 and v.PROPERTYKIND_ID = ? and v.LONGVAL = ? and "
				+ AgreementSql.ON_RECORD + " order by p.STRUCTUREDACT_ID, p.OID", propertyKind, employeeNumber);
	}
}
