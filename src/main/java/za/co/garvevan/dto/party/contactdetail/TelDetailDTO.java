/*
 * Carries a telephone code and a number as two separate strings alongside the inherited contact
 * detail fields. Equality and hashing add both strings to the superclass result, and
 * Objects.equals lets either string be null.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;

/**
 * Tel detail data, as the business tier passes it between screens, converters and managers.
 */
public class TelDetailDTO extends ContactDetailDTO {
	private static final long serialVersionUID = 1L;
	private String code;
	private String number;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The superclass comparison runs before the local fields, so a difference in an inherited
		// field rules out a match before code or number is looked at.
		if (!super.equals(obj)) {
			return false;
		}
		TelDetailDTO other = (TelDetailDTO) obj;
		return Objects.equals(code, other.code) && Objects.equals(number, other.number);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), code, number);
	}
}
