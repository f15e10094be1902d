/*
 * Pairs a pre-issue status id with its name, equal to another bean only when both match.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Pre issue status data, as the business tier passes it between screens, converters and managers.
 */
public class PreIssueStatusDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	/**
	 * Leaves id at 0 and name null.
	 */
	public PreIssueStatusDTO() {
	}

	public PreIssueStatusDTO(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PreIssueStatusDTO other = (PreIssueStatusDTO) obj;
		// Two beans with the same id but different names are unequal; for example (3, "A") and (3,
		// "B") differ.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}
}
