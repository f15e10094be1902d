// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * A role that a party (the role player anchor) plays towards a context object of a component,
 * under a root party.
 */
public class PartyRoleVO extends RolePlayerVO {

	private static final long serialVersionUID = 1L;

	private long rolePlayerAnchor;
	private long rootPartyAnchor;
	private long componentId;
	private long contextId;
	private long contextType;
	private long subType;
	private long subTypeId;

	public long getRolePlayerAnchor() {
		return rolePlayerAnchor;
	}

	public void setRolePlayerAnchor(long rolePlayerAnchor) {
		this.rolePlayerAnchor = rolePlayerAnchor;
	}

	public long getRootPartyAnchor() {
		return rootPartyAnchor;
	}

	public void setRootPartyAnchor(long rootPartyAnchor) {
		this.rootPartyAnchor = rootPartyAnchor;
	}

	public long getComponentId() {
		return componentId;
	}

	public void setComponentId(long componentId) {
		this.componentId = componentId;
	}

	public long getContextId() {
		return contextId;
	}

	public void setContextId(long contextId) {
		this.contextId = contextId;
	}

	public long getContextType() {
		return contextType;
	}

	public void setContextType(long contextType) {
		this.contextType = contextType;
	}

	public long getSubType() {
		return subType;
	}

	public void setSubType(long subType) {
		this.subType = subType;
	}

	public long getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(long subTypeId) {
		this.subTypeId = subTypeId;
	}
}
