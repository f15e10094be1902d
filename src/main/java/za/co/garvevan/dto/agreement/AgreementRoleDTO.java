/*
 * Holds one agreement role: which agreement it belongs to, the kind of role, the period from
 * effectiveFrom to effectiveTo, and who plays the role. A role player can be set field by field,
 * or through setRolePlayerReference, which copies the found reference's ids into the plain role
 * player fields. getRoleKindDescription falls back to the description of the RoleKindType that
 * matches kind when no text was set. equals and hashCode cover every field, and the subclasses
 * build on both.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.interfaces.agreements.IAgreementRoleFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;

/**
 * A role that links an agreement to a role player (an agreement or a party) for a period.
 */
public class AgreementRoleDTO implements Serializable, IAgreementRoleFLO {
	private static final long serialVersionUID = 1L;
	private Long agreementNumber;
	private Long agreementRoleKind;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Long kind;
	private Long roleID;
	private String roleKindDescription;
	private Long rolePlayerComponentID;
	private Long rolePlayerID;
	private SearchResultBaseDataDTO rolePlayerReference;
	private Long rolePlayerType;
	private Long type;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getAgreementRoleKind() {
		return agreementRoleKind;
	}

	public void setAgreementRoleKind(Long agreementRoleKind) {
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

	public Long getRoleID() {
		return roleID;
	}

	public void setRoleID(Long roleID) {
		this.roleID = roleID;
	}

	/**
	 * The description given, or else that of the role's kind (null for a kind RoleKindType does not name).
	 */
	public String getRoleKindDescription() {
		// The fallback applies only while no description is stored; once one is set, even text
		// that differs from the kind's, the stored value wins. kind is narrowed with intValue,
		// which keeps only its low 32 bits before the lookup.
		if (roleKindDescription == null && kind != null) {
			RoleKindType roleKind = RoleKindType.getRoleKindTypeForKind(kind.intValue());
			// The lookup can find no type, so a null result is passed on rather than dereferenced.
			return roleKind == null ? null : roleKind.getDescription();
		}
		return roleKindDescription;
	}

	public void setRoleKindDescription(String roleKindDescription) {
		this.roleKindDescription = roleKindDescription;
	}

	public Long getRolePlayerComponentID() {
		return rolePlayerComponentID;
	}

	public void setRolePlayerComponentID(Long rolePlayerComponentID) {
		this.rolePlayerComponentID = rolePlayerComponentID;
	}

	public Long getRolePlayerID() {
		return rolePlayerID;
	}

	public void setRolePlayerID(Long rolePlayerID) {
		this.rolePlayerID = rolePlayerID;
	}

	public SearchResultBaseDataDTO getRolePlayerReference() {
		return rolePlayerReference;
	}

	/**
	 * The role player found for the role; its id, type and component become the role player's id,
	 * type and component, which the image of a GUI request keeps.
	 */
	public void setRolePlayerReference(SearchResultBaseDataDTO rolePlayerReference) {
		this.rolePlayerReference = rolePlayerReference;
		if (rolePlayerReference != null) {
			// The role player id is overwritten for every non-null reference, while type and
			// component below change only when the reference carries a positive value; 0 or a
			// negative value leaves the earlier type or component in place. A null reference
			// replaces only the stored reference and leaves all three ids as they were.
			this.rolePlayerID = rolePlayerReference.getOid();
			if (rolePlayerReference.getTypeOid() > 0) {
				this.rolePlayerType = rolePlayerReference.getTypeOid();
			}
			if (rolePlayerReference.getComponentOid() > 0) {
				this.rolePlayerComponentID = rolePlayerReference.getComponentOid();
			}
		}
	}

	public Long getRolePlayerType() {
		return rolePlayerType;
	}

	public void setRolePlayerType(Long rolePlayerType) {
		this.rolePlayerType = rolePlayerType;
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
		AgreementRoleDTO other = (AgreementRoleDTO) obj;
		// Compares the stored description field, not the derived one, so a role whose description
		// is null differs from one holding the same text that getRoleKindDescription would derive.
		// Date fields compare by their time in milliseconds.
		return Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(agreementRoleKind, other.agreementRoleKind) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(kind, other.kind) && Objects.equals(roleID, other.roleID) && Objects.equals(roleKindDescription, other.roleKindDescription) && Objects.equals(rolePlayerComponentID, other.rolePlayerComponentID) && Objects.equals(rolePlayerID, other.rolePlayerID) && Objects.equals(rolePlayerReference, other.rolePlayerReference) && Objects.equals(rolePlayerType, other.rolePlayerType) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal roles share a hash.
		// Changing any field after a role is placed in a hash-based collection changes its hash.
		return Objects.hash(agreementNumber, agreementRoleKind, effectiveFrom, effectiveTo, kind, roleID, roleKindDescription, rolePlayerComponentID, rolePlayerID, rolePlayerReference, rolePlayerType, type);
	}
}
