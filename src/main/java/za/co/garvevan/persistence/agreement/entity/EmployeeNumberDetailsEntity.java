/*
 * JPA entity for AGREEMENT.EMPLOYEE_NUMBER_DETAILS. It ties an agreement id and a property kind to
 * an integer employee number.
 */
package za.co.garvevan.persistence.agreement.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An employee number captured on an agreement, by the property kind it is stored as.
 */
@Entity
@Table(name = "EMPLOYEE_NUMBER_DETAILS", schema = "AGREEMENT")
public class EmployeeNumberDetailsEntity {
	/**
	 * Has no generated value, so the id must be set before the entity is persisted.
	 */
	@Id
	private Long id;
	private long agreementId;
	private long propertyKind;
	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int employeeNumber;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}

	public long getPropertyKind() {
		return propertyKind;
	}

	public void setPropertyKind(long propertyKind) {
		this.propertyKind = propertyKind;
	}

	public int getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(int employeeNumber) {
		this.employeeNumber = employeeNumber;
	}
}
