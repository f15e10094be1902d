/*
 * Pairs a hierarchy user's name and role with an e-mail address. It is built empty for the setters
 * or all at once through the three-argument constructor, with no format check on the address.
 */
package za.co.garvevan.dto.reports;

import java.io.Serializable;

/**
 * A user in the hierarchy of an advisor: name, role and secure e-mail address.
 */
public class HierarchyUsersEmailDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String role;
	private String emailAddress;

	public HierarchyUsersEmailDTO() {
	}

	/**
	 * Stores the three arguments as given, including nulls.
	 */
	public HierarchyUsersEmailDTO(String name, String role, String emailAddress) {
		this.name = name;
		this.role = role;
		this.emailAddress = emailAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
