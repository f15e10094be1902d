/*
 * Holds a bank branch code and name; branches sort by name alone, but equality and hashing use
 * both fields. The code is kept as text, and a second constructor accepts it as a Long and
 * converts it.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;

/**
 * Bank branch data, as the business tier passes it between screens, converters and managers.
 */
public class BankBranchDTO implements Serializable, Comparable<BankBranchDTO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;

	public BankBranchDTO() {
	}

	public BankBranchDTO(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public BankBranchDTO(Long code, String name) {
		// A null Long stays null, and otherwise String.valueOf gives its decimal digits. So a
		// branch built from 51001L has code "51001", which does not equal one built from the text
		// "051001".
		this.code = code == null ? null : String.valueOf(code);
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Orders by branch name; an unset value comes first.
	 */
	@Override
	public int compareTo(BankBranchDTO other) {
		if (name == null) {
			return other.name == null ? 0 : -1;
		}
		if (other.name == null) {
			return 1;
		}
		// Two branches with the same name but different codes compare as 0 yet are not equal, so a
		// sorted set or map using this order keeps only one of them.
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
		BankBranchDTO other = (BankBranchDTO) obj;
		return Objects.equals(code, other.code) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(code, name);
	}
}
