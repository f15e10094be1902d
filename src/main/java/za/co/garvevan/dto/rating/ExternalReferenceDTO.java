/*
 * Describes one entry of a reference pool: the reference text, whether it is reserved, its anchor,
 * its node type and its roleplayer type id, all plain fields with no checks.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * An external reference (middle six or last four of a consultant code) from the reference pool.
 */
public class ExternalReferenceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reference;
	/**
	 * This field, nodeType and roleplayerTypeId are primitives that default to false and zero and
	 * can never be null, so an unset value cannot be told apart from a real false or zero.
	 */
	private boolean reserved;
	private String anchor;
	private int nodeType;
	private long roleplayerTypeId;

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	public String getAnchor() {
		return anchor;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public long getRoleplayerTypeId() {
		return roleplayerTypeId;
	}

	public void setRoleplayerTypeId(long roleplayerTypeId) {
		this.roleplayerTypeId = roleplayerTypeId;
	}
}
