/*
 * Serializable pair of a party key and its organisation type; SessionUserProfile holds a
 * collection of these as the hierarchy nodes a user can reach.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;

import za.co.garvevan.interfaces.party.OrganisationType;

/**
 * A hierarchy node the user has access to: its party and organisation type.
 */
public class SessionUserHierarchyNodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset key reads as 0; organisationType stays null until it is set.
	 */
	private long partyOid;
	private OrganisationType organisationType;

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public OrganisationType getOrganisationType() {
		return organisationType;
	}

	public void setOrganisationType(OrganisationType organisationType) {
		this.organisationType = organisationType;
	}
}
