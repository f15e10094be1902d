// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * What to search parties by; criteria left unset do not restrict the search.
 */
public class PartySearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fullName;
	private String firstName;
	private String lastName;
	private String initials;
	private Date birthDate;
	private String registrationNumber;
	private long registrationType;
	private String externalReference;
	private String upn;
	private Collection<Long> types;
	private Collection<Long> partyIdsToSearchThrough;
	private long retrieveNumberOfRecords;
	private int retrieveStartingFrom;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public long getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(long registrationType) {
		this.registrationType = registrationType;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public String getUpn() {
		return upn;
	}

	public void setUpn(String upn) {
		this.upn = upn;
	}

	public Collection<Long> getTypes() {
		return types;
	}

	public void setTypes(Collection<Long> types) {
		this.types = types;
	}

	public Collection<Long> getPartyIdsToSearchThrough() {
		return partyIdsToSearchThrough;
	}

	public void setPartyIdsToSearchThrough(Collection<Long> partyIdsToSearchThrough) {
		this.partyIdsToSearchThrough = partyIdsToSearchThrough;
	}

	public long getRetrieveNumberOfRecords() {
		return retrieveNumberOfRecords;
	}

	public void setRetrieveNumberOfRecords(long retrieveNumberOfRecords) {
		this.retrieveNumberOfRecords = retrieveNumberOfRecords;
	}

	public int getRetrieveStartingFrom() {
		return retrieveStartingFrom;
	}

	public void setRetrieveStartingFrom(int retrieveStartingFrom) {
		this.retrieveStartingFrom = retrieveStartingFrom;
	}
}
