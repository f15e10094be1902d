/*
 * Holds one role a party plays, with validity dates, identifiers, type numbers and a reference to
 * the role player, as a mutable bean compared by value. The role type can be set directly. When it
 * is left null, it is worked out on each read from the numeric type and the inverse flag, so those
 * two fields and the setter together decide what getPartyRoleType returns. Equality and hashing
 * cover every instance field, and they use the stored role type rather than the derived one.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.party.PartyRoleType;

/**
 * Party role data, as the business tier passes it between screens, converters and managers.
 */
public class PartyRoleDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long createdByPartyID;
	private Date creationTime;
	private Date effectiveFrom;
	private Date effectiveTo;
	private long id;
	/**
	 * The main role player ID is a boxed Long so it can be null when unset, unlike the primitive
	 * IDs around it, which default to zero.
	 */
	private Long mainRolePlayerID;
	private long oid;
	private PartyRoleType partyRoleType;
	/**
	 * This is the only field in the class with this annotation, tagged with five request kinds;
	 * PartyRolesRequestConfiguration lists four of them and omits MaintainBusinessCardDetails.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainLinkedAssistants, RequestKindType.MaintainOtherSystemAccess,
		RequestKindType.MaintainPartnerships, RequestKindType.MaintainPartyRoleHierarchy, RequestKindType.MaintainBusinessCardDetails })
	private SearchResultBaseDataDTO rolePlayerReference;
	private long subTypeId;
	private long subtype;
	private long type;
	private int version;
	private boolean inverseRole;

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getMainRolePlayerID() {
		return mainRolePlayerID;
	}

	public void setMainRolePlayerID(Long mainRolePlayerID) {
		this.mainRolePlayerID = mainRolePlayerID;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	/**
	 * The role type set, or else the one of the type number read in the role's direction.
	 */
	public PartyRoleType getPartyRoleType() {
		// The fallback is computed on every call, so while the role type is null the result
		// follows later changes to type or inverseRole; once a role type is set, it wins
		// regardless of those fields.
		return partyRoleType != null ? partyRoleType : PartyRoleType.getPartyRoleType(type, inverseRole);
	}

	public void setPartyRoleType(PartyRoleType partyRoleType) {
		this.partyRoleType = partyRoleType;
	}

	public SearchResultBaseDataDTO getRolePlayerReference() {
		return rolePlayerReference;
	}

	public void setRolePlayerReference(SearchResultBaseDataDTO rolePlayerReference) {
		this.rolePlayerReference = rolePlayerReference;
	}

	public long getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(long subTypeId) {
		this.subTypeId = subTypeId;
	}

	public long getSubtype() {
		return subtype;
	}

	public void setSubtype(long subtype) {
		this.subtype = subtype;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isInverseRole() {
		return inverseRole;
	}

	public void setInverseRole(boolean inverseRole) {
		this.inverseRole = inverseRole;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PartyRoleDTO other = (PartyRoleDTO) obj;
		// Compares the raw partyRoleType field, not the getter, so a role whose type was left null
		// is not equal to one whose type was set to the value the fallback would give. Primitives
		// are boxed for Objects.equals and compared by value.
		return Objects.equals(createdByPartyID, other.createdByPartyID) && Objects.equals(creationTime, other.creationTime) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(id, other.id) && Objects.equals(mainRolePlayerID, other.mainRolePlayerID) && Objects.equals(oid, other.oid) && Objects.equals(partyRoleType, other.partyRoleType) && Objects.equals(rolePlayerReference, other.rolePlayerReference) && Objects.equals(subTypeId, other.subTypeId) && Objects.equals(subtype, other.subtype) && Objects.equals(type, other.type) && Objects.equals(version, other.version) && Objects.equals(inverseRole, other.inverseRole);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields as equals, so the two agree; every field is mutable, so changing
		// one after the object goes into a hash-based collection leaves it filed under its old
		// hash.
		return Objects.hash(createdByPartyID, creationTime, effectiveFrom, effectiveTo, id, mainRolePlayerID, oid, partyRoleType, rolePlayerReference, subTypeId, subtype, type, version, inverseRole);
	}
}
