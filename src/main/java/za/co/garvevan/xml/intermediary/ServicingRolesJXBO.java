/*
 * Binds the ServicingRoles element as a repeated ServicingRole list. Each role carries role and
 * node type codes with their descriptions, plus a Panel element whose text is the panel name and
 * whose PartyOid attribute is its oid. It also holds an Agreements wrapper listing Agreement
 * elements identified only by an AgreementNr attribute. Callers reach agreement numbers through
 * getServicingRole, then getAgreements, then getAgreement; the middle step can return null, while
 * the list getters never do.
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
 * The panels the party is servicing consultant of, with the agreements each panel services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServicingRolesJXBO", propOrder = {"servicingRole"})
public class ServicingRolesJXBO {

	// One entry per ServicingRole element, in document order; null until filled by JAXB or created
	// by the getter.
	@XmlElement(name = "ServicingRole")
	private List<ServicingRolesJXBO.ServicingRole> servicingRole;

	// Creates the list on first call and returns it live, so roles are added with
	// getServicingRole().add.
	public List<ServicingRolesJXBO.ServicingRole> getServicingRole() {
		if (servicingRole == null) {
			servicingRole = new ArrayList<ServicingRolesJXBO.ServicingRole>();
		}
		return servicingRole;
	}

	/**
	 * A servicing role with its panel and agreements.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"roleType", "roleTypeDesc", "nodeType", "nodeTypeDesc", "panel", "agreements"})
	public static class ServicingRole {

		// RoleType and NodeType are primitive longs: absent elements read as 0, and 0 is always
		// written.
		@XmlElement(name = "RoleType")
		private long roleType;
		@XmlElement(name = "RoleTypeDesc")
		private String roleTypeDesc;
		@XmlElement(name = "NodeType")
		private long nodeType;
		@XmlElement(name = "NodeTypeDesc")
		private String nodeTypeDesc;
		@XmlElement(name = "Panel")
		private ServicingRolesJXBO.ServicingRole.Panel panel;
		// Agreements is a wrapper object, not a list; it is null when the element is absent, so
		// check it before calling getAgreement.
		@XmlElement(name = "Agreements")
		private ServicingRolesJXBO.ServicingRole.Agreements agreements;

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

		public ServicingRolesJXBO.ServicingRole.Panel getPanel() {
			return panel;
		}

		public void setPanel(ServicingRolesJXBO.ServicingRole.Panel panel) {
			this.panel = panel;
		}

		public ServicingRolesJXBO.ServicingRole.Agreements getAgreements() {
			return agreements;
		}

		public void setAgreements(ServicingRolesJXBO.ServicingRole.Agreements agreements) {
			this.agreements = agreements;
		}

		/**
		 * A panel by name and oid.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Panel {

			/**
			 * The panel name is the text content, with the oid as an attribute on the same
			 * element.
			 */
			@XmlValue
			private String value;
			@XmlAttribute(name = "PartyOid")
			private long partyOid;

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
		}

		/**
		 * The agreements the panel services.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"agreement"})
		public static class Agreements {

			@XmlElement(name = "Agreement")
			private List<ServicingRolesJXBO.ServicingRole.Agreements.Agreement> agreement;

			// Lazy like the outer list: an Agreements element with no Agreement children yields an
			// empty list rather than null.
			public List<ServicingRolesJXBO.ServicingRole.Agreements.Agreement> getAgreement() {
				if (agreement == null) {
					agreement = new ArrayList<ServicingRolesJXBO.ServicingRole.Agreements.Agreement>();
				}
				return agreement;
			}

			/**
			 * An agreement by number.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Agreement {

				/**
				 * AgreementNr is the only data an agreement carries; as a primitive long attribute
				 * it reads as 0 when missing, and any leading zeros in its text are dropped.
				 */
				@XmlAttribute(name = "AgreementNr")
				private long agreementNr;

				public long getAgreementNr() {
					return agreementNr;
				}

				public void setAgreementNr(long agreementNr) {
					this.agreementNr = agreementNr;
				}
			}
		}
	}
}
