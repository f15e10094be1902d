/*
 * Plain holder, not a JPA entity, for a party with its oid, its external reference, its name as
 * one string and that name split into first and last parts. Nothing here keeps name consistent
 * with firstName and lastName.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a party's oid, external reference and full and split names.
 */
public class PartyExtendedNameAndIDFLO {
	/**
	 * The oid is a Long, so it stays null when not set.
	 */
	private Long oid;
	private String name;
	private String firstName;
	private String lastName;
	private String externalReference;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}
}
