/*
 * Pairs an agreement role with two party results, one for the agreement's party and one for its
 * home, as a single grid row. Equality and hash code delegate to the three nested objects.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;

/**
 * Agreement role grid data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AgreementRoleGridDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * agreementParty and agreementHome share the ResultPartyDTO type, so swapping them compiles
	 * but changes what the row means.
	 */
	private ResultPartyDTO agreementParty;
	private AgreementRoleDTO role;
	private ResultPartyDTO agreementHome;

	public ResultPartyDTO getAgreementParty() {
		return agreementParty;
	}

	public void setAgreementParty(ResultPartyDTO agreementParty) {
		this.agreementParty = agreementParty;
	}

	public AgreementRoleDTO getRole() {
		return role;
	}

	public void setRole(AgreementRoleDTO role) {
		this.role = role;
	}

	public ResultPartyDTO getAgreementHome() {
		return agreementHome;
	}

	public void setAgreementHome(ResultPartyDTO agreementHome) {
		this.agreementHome = agreementHome;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementRoleGridDTO other = (AgreementRoleGridDTO) obj;
		// Any of the three fields may be null; Objects.equals treats two nulls as equal.
		return Objects.equals(agreementParty, other.agreementParty) && Objects.equals(role, other.role) && Objects.equals(agreementHome, other.agreementHome);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementParty, role, agreementHome);
	}
}
