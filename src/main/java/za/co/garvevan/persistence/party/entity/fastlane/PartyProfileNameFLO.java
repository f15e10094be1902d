package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a user profile with the user's first and last name.
 */
public class PartyProfileNameFLO extends PartyProfileFLO {
	private String firstName;
	private String lastName;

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
}
