/*
 * Binds the PartyRoles element as two repeated lists. PartyRole entries link the party to another
 * party by role kind, oid, name and UacfID. PersonalAssistant entries give each assistant's oid,
 * name, UacfID, business contact point and communication preferences. All PartyRole elements are
 * written before all PersonalAssistant elements, as propOrder lists them, whatever order they were
 * added in. Both lists are created lazily by their getters and filled by JAXB through the fields.
 */
package za.co.garvevan.xml.intermediary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Partners and personal assistants of the party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyRolesJXBO", propOrder = {"partyRole", "personalAssistant"})
public class PartyRolesJXBO {

	// Both list fields stay null until JAXB sees a matching element or a getter is called; a null
	// or empty list writes no elements.
	@XmlElement(name = "PartyRole")
	private List<PartyRolesJXBO.PartyRole> partyRole;
	@XmlElement(name = "PersonalAssistant")
	private List<PartyRolesJXBO.PersonalAssistant> personalAssistant;

	// Returns the live backing list, creating it on first use; additions made through it are what
	// get marshalled, and there is no setter to replace it.
	public List<PartyRolesJXBO.PartyRole> getPartyRole() {
		if (partyRole == null) {
			partyRole = new ArrayList<PartyRolesJXBO.PartyRole>();
		}
		return partyRole;
	}

	public List<PartyRolesJXBO.PersonalAssistant> getPersonalAssistant() {
		if (personalAssistant == null) {
			personalAssistant = new ArrayList<PartyRolesJXBO.PersonalAssistant>();
		}
		return personalAssistant;
	}

	/**
	 * A party the intermediary is partner to.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"roleKind", "roleKindDesc", "contextPartyOid", "contextPartyName", "contextUacfID"})
	public static class PartyRole {

		// RoleKind and ContextPartyOid are primitive longs, so missing elements read as 0 and are
		// always written out.
		@XmlElement(name = "RoleKind")
		private long roleKind;
		@XmlElement(name = "RoleKindDesc")
		private String roleKindDesc;
		@XmlElement(name = "ContextPartyOid")
		private long contextPartyOid;
		@XmlElement(name = "ContextPartyName")
		private String contextPartyName;
		@XmlElement(name = "ContextUacfID")
		private String contextUacfID;

		public long getRoleKind() {
			return roleKind;
		}

		public void setRoleKind(long roleKind) {
			this.roleKind = roleKind;
		}

		public String getRoleKindDesc() {
			return roleKindDesc;
		}

		public void setRoleKindDesc(String roleKindDesc) {
			this.roleKindDesc = roleKindDesc;
		}

		public long getContextPartyOid() {
			return contextPartyOid;
		}

		public void setContextPartyOid(long contextPartyOid) {
			this.contextPartyOid = contextPartyOid;
		}

		public String getContextPartyName() {
			return contextPartyName;
		}

		public void setContextPartyName(String contextPartyName) {
			this.contextPartyName = contextPartyName;
		}

		public String getContextUacfID() {
			return contextUacfID;
		}

		public void setContextUacfID(String contextUacfID) {
			this.contextUacfID = contextUacfID;
		}
	}

	/**
	 * A personal assistant of the intermediary, with business contact points and communication
	 * preferences.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"partyOid", "name", "uacfID", "business", "communication"})
	public static class PersonalAssistant {

		// PartyOid is a primitive long and is always written, as 0 when never set.
		@XmlElement(name = "PartyOid")
		private long partyOid;
		@XmlElement(name = "Name")
		private String name;
		@XmlElement(name = "UacfID")
		private String uacfID;
		// Business and Communication reuse the package's shared contact point and communication
		// types, the same ones PartyJXBO uses for the party itself.
		@XmlElement(name = "Business")
		private ContactPointJXBO business;
		@XmlElement(name = "Communication")
		private CommunicationJXBO communication;

		public long getPartyOid() {
			return partyOid;
		}

		public void setPartyOid(long partyOid) {
			this.partyOid = partyOid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUacfID() {
			return uacfID;
		}

		public void setUacfID(String uacfID) {
			this.uacfID = uacfID;
		}

		public ContactPointJXBO getBusiness() {
			return business;
		}

		public void setBusiness(ContactPointJXBO business) {
			this.business = business;
		}

		public CommunicationJXBO getCommunication() {
			return communication;
		}

		public void setCommunication(CommunicationJXBO communication) {
			this.communication = communication;
		}
	}
}
