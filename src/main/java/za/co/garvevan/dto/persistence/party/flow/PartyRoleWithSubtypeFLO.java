package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * A role the party plays, with its context and sub type.
 */
public class PartyRoleWithSubtypeFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long contextId;
	private Long subtype;

	public Long getContextId() {
		return contextId;
	}

	public void setContextId(Long contextId) {
		this.contextId = contextId;
	}

	public Long getSubtype() {
		return subtype;
	}

	public void setSubtype(Long subtype) {
		this.subtype = subtype;
	}
}
