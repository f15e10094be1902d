/*
 * Binds the Party element of the response. Three attributes identify the party by type, type
 * description and oid. Child elements carry person details, organisation details, business contact
 * points, communication preferences and registrations. Nested static classes model the anonymous
 * element types Person, JobTitles, Organisation, RegistrationNr and ContactPoints, while the
 * communication, contact point and registration shapes come from sibling types in the package.
 * JAXB fills the fields directly through field access, so the accessors are only for Java code,
 * and child elements are written in propOrder order with attributes outside that order.
 */
package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The intermediary party: type, person or organisation details, contact points, communication
 * preferences and registrations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyJXBO", propOrder = {"person", "organisation", "contactPoints", "communication", "registrations"})
public class PartyJXBO {

	// Type and PartyOid are primitive longs, so an absent attribute reads as 0 and is always
	// written, even when never set.
	@XmlAttribute(name = "Type")
	private long type;
	@XmlAttribute(name = "TypeDesc")
	private String typeDesc;
	@XmlAttribute(name = "PartyOid")
	private long partyOid;
	// Person and Organisation are separate, independently nullable children; nothing here ties one
	// to the other, and a null one is omitted on output.
	@XmlElement(name = "Person")
	private PartyJXBO.Person person;
	@XmlElement(name = "Organisation")
	private PartyJXBO.Organisation organisation;
	@XmlElement(name = "ContactPoints")
	private PartyJXBO.ContactPoints contactPoints;
	// Communication and Registrations use shared named types from this package rather than nested
	// classes, so their XML shape is defined outside this class.
	@XmlElement(name = "Communication")
	private CommunicationJXBO communication;
	@XmlElement(name = "Registrations")
	private PartyRegistrationsJXBO registrations;

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	// Returns null when the party had no Person element, so callers must check before reading
	// names or dates.
	public PartyJXBO.Person getPerson() {
		return person;
	}

	public void setPerson(PartyJXBO.Person person) {
		this.person = person;
	}

	public PartyJXBO.Organisation getOrganisation() {
		return organisation;
	}

	public void setOrganisation(PartyJXBO.Organisation organisation) {
		this.organisation = organisation;
	}

	public PartyJXBO.ContactPoints getContactPoints() {
		return contactPoints;
	}

	public void setContactPoints(PartyJXBO.ContactPoints contactPoints) {
		this.contactPoints = contactPoints;
	}

	public CommunicationJXBO getCommunication() {
		return communication;
	}

	public void setCommunication(CommunicationJXBO communication) {
		this.communication = communication;
	}

	public PartyRegistrationsJXBO getRegistrations() {
		return registrations;
	}

	public void setRegistrations(PartyRegistrationsJXBO registrations) {
		this.registrations = registrations;
	}

	/**
	 * Personal details of the intermediary.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"prefixTitles", "firstName", "middleName", "initials", "knownAsName", "lastName", "maidenName", "businessCardName", "birthDate", "gender", "maritalStatus", "ethnicity", "nationalityCode", "upn", "uacfID", "contractedDate", "industryStartDate", "jobTitles"})
	public static class Person {

		// Every Person child is optional text or a date; null fields are skipped when marshalling,
		// and the output order follows the Person propOrder list rather than field order.
		@XmlElement(name = "PrefixTitles")
		private String prefixTitles;
		@XmlElement(name = "FirstName")
		private String firstName;
		@XmlElement(name = "MiddleName")
		private String middleName;
		@XmlElement(name = "Initials")
		private String initials;
		@XmlElement(name = "KnownAsName")
		private String knownAsName;
		@XmlElement(name = "LastName")
		private String lastName;
		@XmlElement(name = "MaidenName")
		private String maidenName;
		@XmlElement(name = "BusinessCardName")
		private String businessCardName;
		// The date schema type makes JAXB print the calendar in xsd:date form, year, month and day
		// plus any timezone, without the time fields.
		@XmlElement(name = "BirthDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar birthDate;
		@XmlElement(name = "Gender")
		private String gender;
		@XmlElement(name = "MaritalStatus")
		private String maritalStatus;
		@XmlElement(name = "Ethnicity")
		private String ethnicity;
		@XmlElement(name = "NationalityCode")
		private String nationalityCode;
		// The field is upn but the accessors are getUPN and setUPN; with field access JAXB ignores
		// accessor names, and propOrder must use the field name upn.
		@XmlElement(name = "UPN")
		private String upn;
		@XmlElement(name = "UacfID")
		private String uacfID;
		@XmlElement(name = "ContractedDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar contractedDate;
		@XmlElement(name = "IndustryStartDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar industryStartDate;
		// Despite the plural name this holds one JobTitles element, not a list.
		@XmlElement(name = "JobTitles")
		private PartyJXBO.Person.JobTitles jobTitles;

		public String getPrefixTitles() {
			return prefixTitles;
		}

		public void setPrefixTitles(String prefixTitles) {
			this.prefixTitles = prefixTitles;
		}

		public String getFirstName() {
			return firstName;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public String getMiddleName() {
			return middleName;
		}

		public void setMiddleName(String middleName) {
			this.middleName = middleName;
		}

		public String getInitials() {
			return initials;
		}

		public void setInitials(String initials) {
			this.initials = initials;
		}

		public String getKnownAsName() {
			return knownAsName;
		}

		public void setKnownAsName(String knownAsName) {
			this.knownAsName = knownAsName;
		}

		public String getLastName() {
			return lastName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}

		public String getMaidenName() {
			return maidenName;
		}

		public void setMaidenName(String maidenName) {
			this.maidenName = maidenName;
		}

		public String getBusinessCardName() {
			return businessCardName;
		}

		public void setBusinessCardName(String businessCardName) {
			this.businessCardName = businessCardName;
		}

		public XMLGregorianCalendar getBirthDate() {
			return birthDate;
		}

		public void setBirthDate(XMLGregorianCalendar birthDate) {
			this.birthDate = birthDate;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getMaritalStatus() {
			return maritalStatus;
		}

		public void setMaritalStatus(String maritalStatus) {
			this.maritalStatus = maritalStatus;
		}

		public String getEthnicity() {
			return ethnicity;
		}

		public void setEthnicity(String ethnicity) {
			this.ethnicity = ethnicity;
		}

		public String getNationalityCode() {
			return nationalityCode;
		}

		public void setNationalityCode(String nationalityCode) {
			this.nationalityCode = nationalityCode;
		}

		public String getUPN() {
			return upn;
		}

		public void setUPN(String upn) {
			this.upn = upn;
		}

		public String getUacfID() {
			return uacfID;
		}

		public void setUacfID(String uacfID) {
			this.uacfID = uacfID;
		}

		public XMLGregorianCalendar getContractedDate() {
			return contractedDate;
		}

		public void setContractedDate(XMLGregorianCalendar contractedDate) {
			this.contractedDate = contractedDate;
		}

		public XMLGregorianCalendar getIndustryStartDate() {
			return industryStartDate;
		}

		public void setIndustryStartDate(XMLGregorianCalendar industryStartDate) {
			this.industryStartDate = industryStartDate;
		}

		public PartyJXBO.Person.JobTitles getJobTitles() {
			return jobTitles;
		}

		public void setJobTitles(PartyJXBO.Person.JobTitles jobTitles) {
			this.jobTitles = jobTitles;
		}

		/**
		 * The job title of an employee, with its oid and start date.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class JobTitles {

			/**
			 * Text content is the title itself, while Oid and StartDate sit as attributes on the
			 * same element, with StartDate printed in date form.
			 */
			@XmlValue
			private String value;
			/**
			 * Reads as 0 when the Oid attribute is missing.
			 */
			@XmlAttribute(name = "Oid")
			private long oid;
			@XmlAttribute(name = "StartDate")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar startDate;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public long getOid() {
				return oid;
			}

			public void setOid(long oid) {
				this.oid = oid;
			}

			public XMLGregorianCalendar getStartDate() {
				return startDate;
			}

			public void setStartDate(XMLGregorianCalendar startDate) {
				this.startDate = startDate;
			}
		}
	}

	/**
	 * Organisation details of the intermediary.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"name", "suffix", "registrationNr"})
	public static class Organisation {

		@XmlElement(name = "Name")
		private String name;
		@XmlElement(name = "Suffix")
		private String suffix;
		// A text element carrying its validity period as DateFrom and DateTo attributes.
		@XmlElement(name = "RegistrationNr")
		private PartyJXBO.Organisation.RegistrationNr registrationNr;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSuffix() {
			return suffix;
		}

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		public PartyJXBO.Organisation.RegistrationNr getRegistrationNr() {
			return registrationNr;
		}

		public void setRegistrationNr(PartyJXBO.Organisation.RegistrationNr registrationNr) {
			this.registrationNr = registrationNr;
		}

		/**
		 * The company registration number with its period.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class RegistrationNr {

			/**
			 * The registration number is kept as a string, so any leading zeros or separators
			 * survive a round trip unchanged.
			 */
			@XmlValue
			private String value;
			/**
			 * DateFrom and DateTo are optional attributes; a null calendar is omitted on output,
			 * and nothing here checks their order.
			 */
			@XmlAttribute(name = "DateFrom")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar dateFrom;
			@XmlAttribute(name = "DateTo")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar dateTo;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public XMLGregorianCalendar getDateFrom() {
				return dateFrom;
			}

			public void setDateFrom(XMLGregorianCalendar dateFrom) {
				this.dateFrom = dateFrom;
			}

			public XMLGregorianCalendar getDateTo() {
				return dateTo;
			}

			public void setDateTo(XMLGregorianCalendar dateTo) {
				this.dateTo = dateTo;
			}
		}
	}

	/**
	 * Contact points of the party.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"business"})
	public static class ContactPoints {

		// Only a business contact point is modelled; other child elements of ContactPoints have no
		// field and are skipped when unmarshalling.
		@XmlElement(name = "Business")
		private ContactPointJXBO business;

		public ContactPointJXBO getBusiness() {
			return business;
		}

		public void setBusiness(ContactPointJXBO business) {
			this.business = business;
		}
	}
}
