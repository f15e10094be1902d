/*
 * Holds the name and birth date criteria of a search for an individual as a mutable bean whose
 * equals and hashCode compare all four fields, so two criteria objects filled with the same values
 * match in sets and as map keys.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Search individual name data, as the business tier passes it between screens, converters and
 * managers.
 */
public class SearchIndividualNameDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date dateOfBirth;
	private String firstName;
	private String initials;
	private String surname;

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing classes rather than using instanceof means a subclass instance never equals an
		// instance of this class, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SearchIndividualNameDTO other = (SearchIndividualNameDTO) obj;
		return Objects.equals(dateOfBirth, other.dateOfBirth) && Objects.equals(firstName, other.firstName) && Objects.equals(initials, other.initials) && Objects.equals(surname, other.surname);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals. Changing a field after the object is put in a
		// hash-based collection changes its hash, and the collection will no longer find it.
		return Objects.hash(dateOfBirth, firstName, initials, surname);
	}
}
