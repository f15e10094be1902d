/*
 * Pairs a branch type's name with its numeric value. Both are nullable, and with no equals
 * override, instances compare by identity.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * A branch type: its name and enumeration value.
 */
public class BranchTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Long value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}
}
