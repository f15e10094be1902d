/*
 * Describes a party found by a search, on top of the base search result data. It adds first and
 * last name, ID number, job title, type name, external reference, date of birth, an effective-from
 * and effective-to date, and a upn. The party oid has no field of its own: it is the inherited
 * oid, read and written through getPartyOid and setPartyOid, and getUacfID returns the external
 * reference. equals and hashCode cover the fields declared here plus the inherited oid, but not
 * the inherited component, type or name.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;

/**
 * Result party data, as the business tier passes it between screens, converters and managers.
 */
public class ResultPartyDTO extends SearchResultBaseDataDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both effective dates are nullable references; null means the bound is not set.
	 */
	private Date effectiveTo;
	private String externalReference;
	private String firstName;
	private String idNumber;
	private String jobTitle;
	private String lastName;
	private String typeName;
	private Date dateOfBirth;
	private Date effectiveFrom;
	private String upn;

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * The party's oid is the oid of the object found.
	 */
	public long getPartyOid() {
		// Reads the inherited oid, which getObjectReference also uses. After setPartyOid(42),
		// getPartyOid() and getOid() both return 42.
		return getOid();
	}

	public void setPartyOid(long partyOid) {
		setOid(partyOid);
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * The UACF id of a person is its external reference.
	 */
	public String getUacfID() {
		// Has no field of its own, so it always tracks the latest setExternalReference value, null
		// included.
		return externalReference;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public String getUpn() {
		return upn;
	}

	public void setUpn(String upn) {
		this.upn = upn;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ResultPartyDTO other = (ResultPartyDTO) obj;
		// The inherited oid is a primitive long, so it is compared with == rather than through
		// Objects.equals.
		return Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(externalReference, other.externalReference) && Objects.equals(firstName, other.firstName) && Objects.equals(idNumber, other.idNumber) && Objects.equals(jobTitle, other.jobTitle) && Objects.equals(lastName, other.lastName) && getOid() == other.getOid() && Objects.equals(typeName, other.typeName) && Objects.equals(dateOfBirth, other.dateOfBirth) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(upn, other.upn);
	}

	@Override
	public int hashCode() {
		// Hashes the same eleven values that equals compares, boxing the oid, so equal parties
		// always share a hash.
		return Objects.hash(effectiveTo, externalReference, firstName, idNumber, jobTitle, lastName, getOid(), typeName, dateOfBirth, effectiveFrom, upn);
	}
}
