/*
 * Binds the HierarchyRoles XML content through JAXB field access. It holds a repeated Role
 * element, and each role carries a numeric RoleType, its description and one HierarchyNode. The
 * node's text is the node name, and its attributes carry the party oid, node type, branch code and
 * external reference. JAXB reads and writes the annotated fields directly, so the getters and
 * setters serve Java callers only, and propOrder fixes the order in which child elements are
 * written.
 */
package za.co.garvevan.xml.intermediary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The hierarchy nodes the party runs, administers or is compliance officer of.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HierarchyRolesJXBO", propOrder = {"role"})
public class HierarchyRolesJXBO {

	// Each Role element maps to one list entry in document order; the field stays null until JAXB
	// fills it or getRole is first called.
	@XmlElement(name = "Role")
	private List<HierarchyRolesJXBO.Role> role;

	// Returns the live list, creating it on first call, so callers add roles through getRole().add
	// rather than a setter; an object with no roles yields an empty list, never null.
	public List<HierarchyRolesJXBO.Role> getRole() {
		if (role == null) {
			role = new ArrayList<HierarchyRolesJXBO.Role>();
		}
		return role;
	}

	/**
	 * A hierarchy role with its node.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"roleType", "roleTypeDesc", "hierarchyNode"})
	public static class Role {

		// A primitive long defaults to 0, so a missing RoleType reads as 0 and is written back as
		// 0 on output.
		@XmlElement(name = "RoleType")
		private long roleType;
		@XmlElement(name = "RoleTypeDesc")
		private String roleTypeDesc;
		@XmlElement(name = "HierarchyNode")
		private HierarchyRolesJXBO.Role.HierarchyNode hierarchyNode;

		public long getRoleType() {
			return roleType;
		}

		public void setRoleType(long roleType) {
			this.roleType = roleType;
		}

		public String getRoleTypeDesc() {
			return roleTypeDesc;
		}

		public void setRoleTypeDesc(String roleTypeDesc) {
			this.roleTypeDesc = roleTypeDesc;
		}

		public HierarchyRolesJXBO.Role.HierarchyNode getHierarchyNode() {
			return hierarchyNode;
		}

		public void setHierarchyNode(HierarchyRolesJXBO.Role.HierarchyNode hierarchyNode) {
			this.hierarchyNode = hierarchyNode;
		}

		/**
		 * A hierarchy node by name, with its type, references and oid.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class HierarchyNode {

			@XmlValue
			private String value;
			@XmlAttribute(name = "PartyOid")
			private long partyOid;
			@XmlAttribute(name = "NodeType")
			private long nodeType;
			@XmlAttribute(name = "NodeTypeDesc")
			private String nodeTypeDesc;
			@XmlAttribute(name = "BranchCode")
			private String branchCode;
			@XmlAttribute(name = "ExternalRef")
			private String externalRef;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public long getPartyOid() {
				return partyOid;
			}

			public void setPartyOid(long partyOid) {
				this.partyOid = partyOid;
			}

			public long getNodeType() {
				return nodeType;
			}

			public void setNodeType(long nodeType) {
				this.nodeType = nodeType;
			}

			public String getNodeTypeDesc() {
				return nodeTypeDesc;
			}

			public void setNodeTypeDesc(String nodeTypeDesc) {
				this.nodeTypeDesc = nodeTypeDesc;
			}

			public String getBranchCode() {
				return branchCode;
			}

			public void setBranchCode(String branchCode) {
				this.branchCode = branchCode;
			}

			public String getExternalRef() {
				return externalRef;
			}

			public void setExternalRef(String externalRef) {
				this.externalRef = externalRef;
			}
		}
	}
}
