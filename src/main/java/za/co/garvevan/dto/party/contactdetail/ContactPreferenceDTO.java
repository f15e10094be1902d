/*
 * Groups a party's contact details under one usage type, with a language preference, an oid and a
 * role player anchor. The contactDetails list can hold any ContactDetailDTO subclass, such as
 * addresses and email addresses. Equality compares that list element by element, in order, through
 * each element's own equals, so the same details in another order are unequal.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Contact preference data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ContactPreferenceDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The list is marked for four contact maintenance request kinds, the same set
	 * ContactPreferenceWrapperDTO names for its list.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
		RequestKindType.MaintainHierarchyNodeContactDetails, RequestKindType.MaintainBusinessCardDetails })
	private List<ContactDetailDTO> contactDetails;
	/**
	 * A short that reads 0 until set.
	 */
	private short languagePreference;
	private long oid;
	private UsageType type;
	/**
	 * A primitive, so 0 when not set, and part of equality.
	 */
	private long rolePlayerAnchor;

	public List<ContactDetailDTO> getContactDetails() {
		return contactDetails;
	}

	public void setContactDetails(List<ContactDetailDTO> contactDetails) {
		// Stores the caller's list itself, so later changes to that list show here and change the
		// hash.
		this.contactDetails = contactDetails;
	}

	public short getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(short languagePreference) {
		this.languagePreference = languagePreference;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public UsageType getType() {
		return type;
	}

	public void setType(UsageType type) {
		this.type = type;
	}

	public long getRolePlayerAnchor() {
		return rolePlayerAnchor;
	}

	public void setRolePlayerAnchor(long rolePlayerAnchor) {
		this.rolePlayerAnchor = rolePlayerAnchor;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContactPreferenceDTO other = (ContactPreferenceDTO) obj;
		// A null list equals only another null list, not an empty one.
		return Objects.equals(contactDetails, other.contactDetails) && Objects.equals(languagePreference, other.languagePreference) && Objects.equals(oid, other.oid) && Objects.equals(type, other.type) && Objects.equals(rolePlayerAnchor, other.rolePlayerAnchor);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contactDetails, languagePreference, oid, type, rolePlayerAnchor);
	}
}
