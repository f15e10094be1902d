/*
 * Holds one grid row of an agreement's partner roles: the agreement number, the role object, a
 * numeric role kind, an effective date range, and a name with kind and type codes. Values are
 * stored and returned as given. Equality compares all eight fields, including the nested role
 * through its own equals.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;

/**
 * Agreement partner roles grid data, as the business tier passes it between screens, converters
 * and managers.
 */
public class AgreementPartnerRolesGridDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long agreementNr;
	/**
	 * role and agreementRoleKind are set separately; nothing here derives one from the other or
	 * checks that they agree.
	 */
	private AgreementRoleDTO role;
	private long agreementRoleKind;
	/**
	 * Either date may be null, and nothing checks that effectiveFrom comes before effectiveTo.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	private Long kind;
	private String name;
	private Long type;

	public long getAgreementNr() {
		return agreementNr;
	}

	public void setAgreementNr(long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public AgreementRoleDTO getRole() {
		return role;
	}

	public void setRole(AgreementRoleDTO role) {
		this.role = role;
	}

	public long getAgreementRoleKind() {
		return agreementRoleKind;
	}

	public void setAgreementRoleKind(long agreementRoleKind) {
		this.agreementRoleKind = agreementRoleKind;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Long getKind() {
		return kind;
	}

	public void setKind(Long kind) {
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementPartnerRolesGridDTO other = (AgreementPartnerRolesGridDTO) obj;
		// role is compared by its own equals method, so the result depends on how AgreementRoleDTO
		// defines equality.
		return Objects.equals(agreementNr, other.agreementNr) && Objects.equals(role, other.role) && Objects.equals(agreementRoleKind, other.agreementRoleKind) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(kind, other.kind) && Objects.equals(name, other.name) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		// Includes role's hash code, so changing the role object or either Date after storing this
		// row in a hash set changes its hash.
		return Objects.hash(agreementNr, role, agreementRoleKind, effectiveFrom, effectiveTo, kind, name, type);
	}
}
