/*
 * Adds a consultant code and a middle-six value to the general agreement role, and folds both into
 * equality and hashing on top of the role's own fields. Because equals compares exact classes, a
 * home role never equals a plain AgreementRoleDTO, even when every shared field matches.
 */
package za.co.garvevan.dto.agreement;

import java.util.Objects;

/**
 * The role that links an agreement to its home (branch) in the hierarchy.
 */
public class AgreementHomeRoleDTO extends AgreementRoleDTO {
	private static final long serialVersionUID = 1L;
	private String consultantCode;
	private String middleSix;

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getMiddleSix() {
		return middleSix;
	}

	public void setMiddleSix(String middleSix) {
		this.middleSix = middleSix;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		AgreementHomeRoleDTO other = (AgreementHomeRoleDTO) obj;
		return Objects.equals(consultantCode, other.consultantCode) && Objects.equals(middleSix, other.middleSix);
	}

	@Override
	public int hashCode() {
		// Starts from the parent's hash, so two home roles that differ only in their role fields
		// still hash apart.
		return Objects.hash(super.hashCode(), consultantCode, middleSix);
	}
}
