/*
 * Holds a bank's numeric ID and name; banks sort by name alone, while equality and hashing use
 * both fields.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;

/**
 * Bank name data, as the business tier passes it between screens, converters and managers.
 */
public class BankNameDTO implements Serializable, Comparable<BankNameDTO> {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public BankNameDTO() {
	}

	public BankNameDTO(int id, String name) {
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

	/**
	 * Orders by bank name; an unset value comes first.
	 */
	@Override
	public int compareTo(BankNameDTO other) {
		if (name == null) {
			return other.name == null ? 0 : -1;
		}
		if (other.name == null) {
			return 1;
		}
		// String.compareTo is case-sensitive and puts uppercase before lowercase, so "Zeta" sorts
		// ahead of "alpha".
		return name.compareTo(other.name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankNameDTO other = (BankNameDTO) obj;
		// The ID is an int that defaults to 0, so two banks built with the no-argument constructor
		// and given the same name are equal.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}
}
