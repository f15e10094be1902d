/*
 * Wraps a list of ContactPreferenceDTO so it can travel as one object. The list is marked for the
 * same four contact maintenance request kinds as the details list in ContactPreferenceDTO.
 * Equality and hash depend only on that list.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Contact preference wrapper data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ContactPreferenceWrapperDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
		RequestKindType.MaintainHierarchyNodeContactDetails, RequestKindType.MaintainBusinessCardDetails })
	private List<ContactPreferenceDTO> contactPreferences;

	/**
	 * Leaves the list null, so getContactPreferences returns null, not an empty list, until one is
	 * set.
	 */
	public ContactPreferenceWrapperDTO() {
	}

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public ContactPreferenceWrapperDTO(List<ContactPreferenceDTO> contactPreferences) {
		this.contactPreferences = contactPreferences;
	}

	public List<ContactPreferenceDTO> getContactPreferences() {
		return contactPreferences;
	}

	public void setContactPreferences(List<ContactPreferenceDTO> contactPreferences) {
		this.contactPreferences = contactPreferences;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContactPreferenceWrapperDTO other = (ContactPreferenceWrapperDTO) obj;
		// Two wrappers with null lists are equal; a null list and an empty list are not.
		return Objects.equals(contactPreferences, other.contactPreferences);
	}

	@Override
	public int hashCode() {
		// Derived from the list's own hash, so it changes when the shared list changes.
		return Objects.hash(contactPreferences);
	}
}
