package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * A party of a given type in a given context: the role, its role player with the player's party
 * type, and the context with its type.
 */
public class PartyRoleWithContextFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long roleOid;
	private Long type;
	private Long rolePlayerOid;
	private Long rolePlayerType;
	private Long contextId;
	private Long contextType;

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

	public Long getRolePlayerOid() {
		return rolePlayerOid;
	}

	public void setRolePlayerOid(Long rolePlayerOid) {
		this.rolePlayerOid = rolePlayerOid;
	}

	public Long getRolePlayerType() {
		return rolePlayerType;
	}

	public void setRolePlayerType(Long rolePlayerType) {
		this.rolePlayerType = rolePlayerType;
	}

	public Long getContextId() {
		return contextId;
	}

	public void setContextId(Long contextId) {
		this.contextId = contextId;
	}

	public Long getContextType() {
		return contextType;
	}

	public void setContextType(Long contextType) {
		this.contextType = contextType;
	}
}
