/*
 * Wraps a list of agreement roles for a request, with equality defined by that list alone.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;

/**
 * The agreement roles that a request carries, kept apart from the agreement they belong to.
 */
public class AgreementRolesRequestConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AgreementRoleDTO> agreementRoles;

	public AgreementRolesRequestConfiguration() {
	}

	/**
	 * Copies the given list into a new ArrayList, so later changes to the caller's list don't
	 * reach this object, though the role objects themselves are shared; a null argument leaves the
	 * field null.
	 */
	public AgreementRolesRequestConfiguration(List<? extends AgreementRoleDTO> roles) {
		this.agreementRoles = roles == null ? null : new ArrayList<AgreementRoleDTO>(roles);
	}

	public List<AgreementRoleDTO> getAgreementRoles() {
		return agreementRoles;
	}

	/**
	 * Unlike the constructor, stores the caller's list itself, so later changes to it show through
	 * here.
	 */
	public void setAgreementRoles(List<AgreementRoleDTO> agreementRoles) {
		this.agreementRoles = agreementRoles;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementRolesRequestConfiguration other = (AgreementRolesRequestConfiguration) obj;
		// Under the List contract, the same roles in a different order are not equal.
		return Objects.equals(agreementRoles, other.agreementRoles);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementRoles);
	}
}
