package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * An active role of which the party is the context: the role, its type and the linked role player.
 */
public class PartyRoleContextFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long roleOid;
	private Long type;
	private Long linkOid;
	private Long linkType;

	public Long getRoleOid() {
		return roleOid;
	}

	public void setRoleOid(Long roleOid) {
		this.roleOid = roleOid;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public Long getLinkOid() {
		return linkOid;
	}

	public void setLinkOid(Long linkOid) {
		this.linkOid = linkOid;
	}

	public Long getLinkType() {
		return linkType;
	}

	public void setLinkType(Long linkType) {
		this.linkType = linkType;
	}
}
