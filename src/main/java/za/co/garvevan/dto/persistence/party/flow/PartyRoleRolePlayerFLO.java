/*
 * Holds a role's type, its component id, and the id and type of its context, all as nullable
 * Longs, with plain accessors and no equality override.
 */
package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * An active role the party plays: its type and the context it is played in.
 */
public class PartyRoleRolePlayerFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The type and context type are bare Long codes; nothing in this class maps them to named
	 * values.
	 */
	private Long type;
	private Long componentId;
	private Long contextId;
	private Long contextType;

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public Long getComponentId() {
		return componentId;
	}

	public void setComponentId(Long componentId) {
		this.componentId = componentId;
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
