/*
 * Base type for a party's contact details, holding what every kind shares: ids, creator party,
 * effective period, contact type, usage and version. Subclasses such as AddressDTO add fields and
 * chain to this equals and hashCode. Because equals compares runtime classes, a base instance
 * never equals a subclass instance. ContactPreferenceDTO holds lists of these.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;

/**
 * A contact detail of a party: an address, telephone number, email or web address.
 */
public class ContactDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The long ids here are primitives, so 0 is their unset value.
	 */
	private long createdByPartyID;
	/**
	 * Both effective dates store the caller's Date reference, not a copy.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	/**
	 * Both oid and id are kept and compared separately.
	 */
	private long oid;
	private ContactDetailType type;
	private UsageType usage;
	/**
	 * Part of equality, so two copies of one record at different versions are unequal.
	 */
	private int version;
	private boolean movedToNewPreference;
	private long id;

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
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

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public ContactDetailType getType() {
		return type;
	}

	public void setType(ContactDetailType type) {
		this.type = type;
	}

	public UsageType getUsage() {
		return usage;
	}

	public void setUsage(UsageType usage) {
		this.usage = usage;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isMovedToNewPreference() {
		return movedToNewPreference;
	}

	public void setMovedToNewPreference(boolean movedToNewPreference) {
		this.movedToNewPreference = movedToNewPreference;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// For a subclass this repeats the runtime class test the subclass made, and both must
		// pass.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContactDetailDTO other = (ContactDetailDTO) obj;
		// Compares all nine fields, boxing the primitives for Objects.equals.
		return Objects.equals(createdByPartyID, other.createdByPartyID) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(oid, other.oid) && Objects.equals(type, other.type) && Objects.equals(usage, other.usage) && Objects.equals(version, other.version) && Objects.equals(movedToNewPreference, other.movedToNewPreference) && Objects.equals(id, other.id);
	}

	@Override
	public int hashCode() {
		// Same nine fields as equals; subclasses mix this result into their own hash.
		return Objects.hash(createdByPartyID, effectiveFrom, effectiveTo, oid, type, usage, version, movedToNewPreference, id);
	}
}
