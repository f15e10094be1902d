/*
 * Models a party's agreements as a tree of JAXB types: a list of Agreement elements, each keyed by
 * an AgreementNr attribute and carrying status data, a home node with a branch manager, a sales
 * category, properties, and roles that link it to other agreements. Every nested class is an
 * anonymous type bound by field access, so JAXB fills the private fields directly and the
 * accessors serve only Java code. Numeric identifiers are primitive longs: a missing element
 * unmarshals as 0 and is always written back, whereas String and date fields stay null and are
 * omitted. The two lists are created lazily and have no setters.
 */
package za.co.garvevan.xml.intermediary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The agreements of the party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgreementsJXBO", propOrder = {"agreement"})
public class AgreementsJXBO {

	// Stays null until the getter or JAXB fills it; each Agreement child element becomes one list
	// entry, in document order.
	@XmlElement(name = "Agreement")
	private List<AgreementsJXBO.Agreement> agreement;

	// Creates the list on the first call and returns that same live list, so adding to the result
	// is how agreements are attached. The result is never null; an empty list means there were no
	// Agreement elements.
	public List<AgreementsJXBO.Agreement> getAgreement() {
		if (agreement == null) {
			agreement = new ArrayList<AgreementsJXBO.Agreement>();
		}
		return agreement;
	}

	/**
	 * An agreement: kind, codes, status, home node, sales category, properties and roles.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"agreementKind", "agreementKindDesc", "consultantCode", "fspNumber", "startDate", "status", "statusDate", "statusReason", "statusReasonDate", "hasHome", "salesCategory", "properties", "agreementRoles"})
	public static class Agreement {

		// Bound as an attribute, so it appears in the Agreement start tag rather than as a child
		// element. Being a primitive, it defaults to 0 when the attribute is missing and is always
		// written.
		@XmlAttribute(name = "AgreementNr")
		private long agreementNr;
		// A numeric kind code; the matching text is in AgreementKindDesc, and nothing here keeps
		// the two consistent.
		@XmlElement(name = "AgreementKind")
		private long agreementKind;
		@XmlElement(name = "AgreementKindDesc")
		private String agreementKindDesc;
		@XmlElement(name = "ConsultantCode")
		private String consultantCode;
		// A primitive long, so an absent FspNumber unmarshals as 0 and is then written back as 0,
		// which cannot be told apart from a real zero.
		@XmlElement(name = "FspNumber")
		private long fspNumber;
		// XmlSchemaType date binds this element to xs:date, so the value is treated as a calendar
		// date. StatusDate and StatusReasonDate are bound the same way.
		@XmlElement(name = "StartDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar startDate;
		// Status is free text with its own date, and the reason is a separate text with its own
		// date; the four fields are set independently.
		@XmlElement(name = "Status")
		private String status;
		@XmlElement(name = "StatusDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar statusDate;
		@XmlElement(name = "StatusReason")
		private String statusReason;
		@XmlElement(name = "StatusReasonDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar statusReasonDate;
		// Each nested object from here on is optional: null means the element is absent and
		// nothing is written for it.
		@XmlElement(name = "HasHome")
		private AgreementsJXBO.Agreement.HasHome hasHome;
		@XmlElement(name = "SalesCategory")
		private AgreementsJXBO.Agreement.SalesCategory salesCategory;
		@XmlElement(name = "Properties")
		private AgreementsJXBO.Agreement.Properties properties;
		@XmlElement(name = "AgreementRoles")
		private AgreementsJXBO.Agreement.AgreementRoles agreementRoles;

		public long getAgreementNr() {
			return agreementNr;
		}

		public void setAgreementNr(long agreementNr) {
			this.agreementNr = agreementNr;
		}

		public long getAgreementKind() {
			return agreementKind;
		}

		public void setAgreementKind(long agreementKind) {
			this.agreementKind = agreementKind;
		}

		public String getAgreementKindDesc() {
			return agreementKindDesc;
		}

		public void setAgreementKindDesc(String agreementKindDesc) {
			this.agreementKindDesc = agreementKindDesc;
		}

		public String getConsultantCode() {
			return consultantCode;
		}

		public void setConsultantCode(String consultantCode) {
			this.consultantCode = consultantCode;
		}

		public long getFspNumber() {
			return fspNumber;
		}

		public void setFspNumber(long fspNumber) {
			this.fspNumber = fspNumber;
		}

		public XMLGregorianCalendar getStartDate() {
			return startDate;
		}

		public void setStartDate(XMLGregorianCalendar startDate) {
			this.startDate = startDate;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public XMLGregorianCalendar getStatusDate() {
			return statusDate;
		}

		public void setStatusDate(XMLGregorianCalendar statusDate) {
			this.statusDate = statusDate;
		}

		public String getStatusReason() {
			return statusReason;
		}

		public void setStatusReason(String statusReason) {
			this.statusReason = statusReason;
		}

		public XMLGregorianCalendar getStatusReasonDate() {
			return statusReasonDate;
		}

		public void setStatusReasonDate(XMLGregorianCalendar statusReasonDate) {
			this.statusReasonDate = statusReasonDate;
		}

		public AgreementsJXBO.Agreement.HasHome getHasHome() {
			return hasHome;
		}

		public void setHasHome(AgreementsJXBO.Agreement.HasHome hasHome) {
			this.hasHome = hasHome;
		}

		public AgreementsJXBO.Agreement.SalesCategory getSalesCategory() {
			return salesCategory;
		}

		public void setSalesCategory(AgreementsJXBO.Agreement.SalesCategory salesCategory) {
			this.salesCategory = salesCategory;
		}

		public AgreementsJXBO.Agreement.Properties getProperties() {
			return properties;
		}

		public void setProperties(AgreementsJXBO.Agreement.Properties properties) {
			this.properties = properties;
		}

		public AgreementsJXBO.Agreement.AgreementRoles getAgreementRoles() {
			return agreementRoles;
		}

		public void setAgreementRoles(AgreementsJXBO.Agreement.AgreementRoles agreementRoles) {
			this.agreementRoles = agreementRoles;
		}

		/**
		 * The home node of the agreement and the manager of its branch.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"manager", "node"})
		public static class HasHome {

			// Manager is written before Node, as propOrder requires; either one may be null and is
			// then omitted.
			@XmlElement(name = "Manager")
			private AgreementsJXBO.Agreement.HasHome.Manager manager;
			@XmlElement(name = "Node")
			private AgreementsJXBO.Agreement.HasHome.Node node;

			public AgreementsJXBO.Agreement.HasHome.Manager getManager() {
				return manager;
			}

			public void setManager(AgreementsJXBO.Agreement.HasHome.Manager manager) {
				this.manager = manager;
			}

			public AgreementsJXBO.Agreement.HasHome.Node getNode() {
				return node;
			}

			public void setNode(AgreementsJXBO.Agreement.HasHome.Node node) {
				this.node = node;
			}

			/**
			 * The branch manager.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"partyOid", "name", "surname", "uacfID"})
			public static class Manager {

				// The manager's party number, a primitive long that reads as 0 when the element is
				// absent.
				@XmlElement(name = "PartyOid")
				private long partyOid;
				@XmlElement(name = "Name")
				private String name;
				@XmlElement(name = "Surname")
				private String surname;
				// A text identifier held alongside the party number; no link between the two
				// values is checked here.
				@XmlElement(name = "UacfID")
				private String uacfID;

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

				public String getSurname() {
					return surname;
				}

				public void setSurname(String surname) {
					this.surname = surname;
				}

				public String getUacfID() {
					return uacfID;
				}

				public void setUacfID(String uacfID) {
					this.uacfID = uacfID;
				}
			}

			/**
			 * The home node.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"partyOid", "nodeName", "nodeType", "nodeTypeDesc", "branchCode", "externalReference"})
			public static class Node {

				// The node's party number. The home node and its manager each carry their own
				// PartyOid, so the same element name appears at both levels with different
				// meanings.
				@XmlElement(name = "PartyOid")
				private long partyOid;
				@XmlElement(name = "NodeName")
				private String nodeName;
				// A numeric node type paired with the NodeTypeDesc text, following the same
				// code-plus-text pattern as AgreementKind and AgreementKindDesc.
				@XmlElement(name = "NodeType")
				private long nodeType;
				@XmlElement(name = "NodeTypeDesc")
				private String nodeTypeDesc;
				// BranchCode and ExternalReference are free text and are written last, after the
				// type fields.
				@XmlElement(name = "BranchCode")
				private String branchCode;
				@XmlElement(name = "ExternalReference")
				private String externalReference;

				public long getPartyOid() {
					return partyOid;
				}

				public void setPartyOid(long partyOid) {
					this.partyOid = partyOid;
				}

				public String getNodeName() {
					return nodeName;
				}

				public void setNodeName(String nodeName) {
					this.nodeName = nodeName;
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

				public String getExternalReference() {
					return externalReference;
				}

				public void setExternalReference(String externalReference) {
					this.externalReference = externalReference;
				}
			}
		}

		/**
		 * The sales category of the agreement with its division.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class SalesCategory {

			/**
			 * XmlValue maps this field to the element's text content, while Id, Division and
			 * DivisionRef become attributes of the same element. JAXB allows no child elements
			 * next to an XmlValue, so adding an XmlElement field here would make building the
			 * context fail.
			 */
			@XmlValue
			private String value;
			/**
			 * A primitive attribute, so Id is always written and defaults to 0 when the attribute
			 * is missing.
			 */
			@XmlAttribute(name = "Id")
			private long id;
			@XmlAttribute(name = "Division")
			private String division;
			@XmlAttribute(name = "DivisionRef")
			private String divisionRef;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public long getId() {
				return id;
			}

			public void setId(long id) {
				this.id = id;
			}

			public String getDivision() {
				return division;
			}

			public void setDivision(String division) {
				this.division = division;
			}

			public String getDivisionRef() {
				return divisionRef;
			}

			public void setDivisionRef(String divisionRef) {
				this.divisionRef = divisionRef;
			}
		}

		/**
		 * Properties of the agreement: addendum signed and tenures.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"addendumSigned", "libertyTenure", "limraTenure"})
		public static class Properties {

			// A primitive boolean, so a missing AddendumSigned reads as false and is always
			// written back.
			@XmlElement(name = "AddendumSigned")
			private boolean addendumSigned;
			// This tenure is a whole number while LimraTenure is text, so comparing the two
			// tenures requires parsing the latter.
			@XmlElement(name = "LibertyTenure")
			private long libertyTenure;
			@XmlElement(name = "LimraTenure")
			private String limraTenure;

			public boolean isAddendumSigned() {
				return addendumSigned;
			}

			public void setAddendumSigned(boolean addendumSigned) {
				this.addendumSigned = addendumSigned;
			}

			public long getLibertyTenure() {
				return libertyTenure;
			}

			public void setLibertyTenure(long libertyTenure) {
				this.libertyTenure = libertyTenure;
			}

			public String getLimraTenure() {
				return limraTenure;
			}

			public void setLimraTenure(String limraTenure) {
				this.limraTenure = limraTenure;
			}
		}

		/**
		 * The agreement this one belongs to and the agreements that manage it.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"belongsTo", "agmRoles"})
		public static class AgreementRoles {

			// A single BelongsTo parent is written first, followed by any number of AgmRoles
			// entries.
			@XmlElement(name = "BelongsTo")
			private AgreementsJXBO.Agreement.AgreementRoles.BelongsTo belongsTo;
			// Stays null until the getter or unmarshalling fills it. Despite the plural element
			// name, each AgmRoles element becomes one entry holding one role.
			@XmlElement(name = "AgmRoles")
			private List<AgreementsJXBO.Agreement.AgreementRoles.AgmRoles> agmRoles;

			public AgreementsJXBO.Agreement.AgreementRoles.BelongsTo getBelongsTo() {
				return belongsTo;
			}

			public void setBelongsTo(AgreementsJXBO.Agreement.AgreementRoles.BelongsTo belongsTo) {
				this.belongsTo = belongsTo;
			}

			// Lazily creates and returns the live list; adding to it is the only way to attach
			// roles, because there is no setter.
			public List<AgreementsJXBO.Agreement.AgreementRoles.AgmRoles> getAgmRoles() {
				if (agmRoles == null) {
					agmRoles = new ArrayList<AgreementsJXBO.Agreement.AgreementRoles.AgmRoles>();
				}
				return agmRoles;
			}

			/**
			 * The agreement this one belongs to, with its party.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"agreementNr", "partyOid", "partyName"})
			public static class BelongsTo {

				// Here AgreementNr is a child element, unlike the attribute of the same name on
				// Agreement, so the parent agreement's number appears as element text.
				@XmlElement(name = "AgreementNr")
				private long agreementNr;
				// The party number and name are held alongside the agreement number, and nothing
				// checks them against each other.
				@XmlElement(name = "PartyOid")
				private long partyOid;
				@XmlElement(name = "PartyName")
				private String partyName;

				public long getAgreementNr() {
					return agreementNr;
				}

				public void setAgreementNr(long agreementNr) {
					this.agreementNr = agreementNr;
				}

				public long getPartyOid() {
					return partyOid;
				}

				public void setPartyOid(long partyOid) {
					this.partyOid = partyOid;
				}

				public String getPartyName() {
					return partyName;
				}

				public void setPartyName(String partyName) {
					this.partyName = partyName;
				}
			}

			/**
			 * A role of another agreement on this one (managed by).
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"agreementNr", "kind", "kindDesc", "name"})
			public static class AgmRoles {

				// The number of the other agreement that holds this role on the current one.
				@XmlElement(name = "AgreementNr")
				private long agreementNr;
				// A numeric role kind with its description in KindDesc, following the same
				// code-plus-text pattern as AgreementKind.
				@XmlElement(name = "Kind")
				private long kind;
				@XmlElement(name = "KindDesc")
				private String kindDesc;
				@XmlElement(name = "Name")
				private String name;

				public long getAgreementNr() {
					return agreementNr;
				}

				public void setAgreementNr(long agreementNr) {
					this.agreementNr = agreementNr;
				}

				public long getKind() {
					return kind;
				}

				public void setKind(long kind) {
					this.kind = kind;
				}

				public String getKindDesc() {
					return kindDesc;
				}

				public void setKindDesc(String kindDesc) {
					this.kindDesc = kindDesc;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}
}
