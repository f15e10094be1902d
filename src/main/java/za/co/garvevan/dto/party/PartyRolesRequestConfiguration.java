/*
 * Wraps a list of party roles so it can travel as one serializable request object, tagged at class
 * and field level with the same four request kinds. The list is held as passed, with no copy, so
 * later changes to the caller's list show through this object.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Party roles request configuration data, as the business tier passes it between screens,
 * converters and managers.
 */
@GuiRequest({
	// The role player reference inside each PartyRoleDTO is tagged with these four kinds plus
	// MaintainBusinessCardDetails, which this class does not list.
	RequestKindType.MaintainLinkedAssistants, RequestKindType.MaintainOtherSystemAccess,
	RequestKindType.MaintainPartnerships, RequestKindType.MaintainPartyRoleHierarchy })
public class PartyRolesRequestConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainLinkedAssistants, RequestKindType.MaintainOtherSystemAccess,
		RequestKindType.MaintainPartnerships, RequestKindType.MaintainPartyRoleHierarchy })
	private List<PartyRoleDTO> partyRoles;

	public PartyRolesRequestConfiguration() {
	}

	public PartyRolesRequestConfiguration(List<PartyRoleDTO> partyRoles) {
		this.partyRoles = partyRoles;
	}

	public List<PartyRoleDTO> getPartyRoles() {
		return partyRoles;
	}

	public void setPartyRoles(List<PartyRoleDTO> partyRoles) {
		this.partyRoles = partyRoles;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PartyRolesRequestConfiguration other = (PartyRolesRequestConfiguration) obj;
		// Delegates to the list's equals, which for a standard List is order-sensitive, so the
		// same roles in another order make two configurations unequal.
		return Objects.equals(partyRoles, other.partyRoles);
	}

	@Override
	public int hashCode() {
		return Objects.hash(partyRoles);
	}
}
