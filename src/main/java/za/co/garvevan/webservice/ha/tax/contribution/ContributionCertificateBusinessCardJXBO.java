/*
 * Binds the contribution certificate business card document, whose root element is
 * ContributionCertificateBusinessCard while the schema type keeps the class name. The tree runs
 * from the card to an Agreement and a Party, and the Party splits into name, address, contact and
 * registration groups, each a static nested class. Each nested class is an anonymous type, so it
 * has no schema name of its own and exists only inside its parent element. JAXB fills fields
 * directly, the accessors serve Java callers, and an absent element leaves its field null, or 0
 * for agreementId.
 */
package za.co.garvevan.webservice.ha.tax.contribution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Business card of an advisor for the contribution certificate: the agreement, the party and the
 * nature of the person.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContributionCertificateBusinessCardJXBO", propOrder = {"natureOfPerson", "natureOfPersonDescription", "agreement", "party"})
@XmlRootElement(name = "ContributionCertificateBusinessCard")
public class ContributionCertificateBusinessCardJXBO {

	// The code and its description are separate elements and nothing here keeps them in step;
	// setting one does not set the other.
	@XmlElement(name = "NatureOfPerson")
	private String natureOfPerson;
	@XmlElement(name = "NatureOfPersonDescription")
	private String natureOfPersonDescription;
	// Marshalled after the two nature elements because propOrder lists it third; the order of
	// fields in the class does not decide this.
	@XmlElement(name = "Agreement")
	private ContributionCertificateBusinessCardJXBO.Agreement agreement;
	// Null when the card carries no Party element, so callers check it before reading a name or
	// address; an empty Party element instead gives a non-null Party with all fields null.
	@XmlElement(name = "Party")
	private ContributionCertificateBusinessCardJXBO.Party party;

	public String getNatureOfPerson() {
		return natureOfPerson;
	}

	public void setNatureOfPerson(String natureOfPerson) {
		this.natureOfPerson = natureOfPerson;
	}

	public String getNatureOfPersonDescription() {
		return natureOfPersonDescription;
	}

	public void setNatureOfPersonDescription(String natureOfPersonDescription) {
		this.natureOfPersonDescription = natureOfPersonDescription;
	}

	// Returns the held instance itself, so changes made through it show in this card.
	public ContributionCertificateBusinessCardJXBO.Agreement getAgreement() {
		return agreement;
	}

	public void setAgreement(ContributionCertificateBusinessCardJXBO.Agreement agreement) {
		this.agreement = agreement;
	}

	public ContributionCertificateBusinessCardJXBO.Party getParty() {
		return party;
	}

	public void setParty(ContributionCertificateBusinessCardJXBO.Party party) {
		this.party = party;
	}

	/**
	 * The agreement with its branch and FA registration number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"agreementId", "branchName", "faRegistrationNumber"})
	public static class Agreement {

		// A primitive long, so a missing AgreementId reads as 0, and a marshal writes 0 when it
		// was never set.
		@XmlElement(name = "AgreementId")
		private long agreementId;
		@XmlElement(name = "BranchName")
		private String branchName;
		// Text, so the registration number passes through in whatever form it was given.
		@XmlElement(name = "FARegistrationNumber")
		private String faRegistrationNumber;

		public long getAgreementId() {
			return agreementId;
		}

		public void setAgreementId(long agreementId) {
			this.agreementId = agreementId;
		}

		public String getBranchName() {
			return branchName;
		}

		public void setBranchName(String branchName) {
			this.branchName = branchName;
		}

		// The accessors spell FA in capitals while the field does not; field access means JAXB
		// never relies on these names.
		public String getFARegistrationNumber() {
			return faRegistrationNumber;
		}

		public void setFARegistrationNumber(String faRegistrationNumber) {
			this.faRegistrationNumber = faRegistrationNumber;
		}
	}

	/**
	 * The advisor: name, date of birth, addresses, contact and registration details.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"partyName", "dateOfBirth", "addressDetails", "contactDetails", "registrationDetails"})
	public static class Party {

		// PartyName holds both an organisation and a person name; nothing here stops both being
		// set, and both would then be marshalled.
		@XmlElement(name = "PartyName")
		private ContributionCertificateBusinessCardJXBO.Party.PartyName partyName;
		// Plain text, so the binding neither checks nor converts the form of the date.
		@XmlElement(name = "DateOfBirth")
		private String dateOfBirth;
		// Null when there is no AddressDetails element; an empty one yields an object whose two
		// addresses are both null, so two checks are needed before reading a line.
		@XmlElement(name = "AddressDetails")
		private ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressDetails;
		// Holds email, telephone and cellphone as text; each may be null when its element is
		// missing.
		@XmlElement(name = "ContactDetails")
		private ContributionCertificateBusinessCardJXBO.Party.ContactDetails contactDetails;
		// Groups the registration numbers; null when the Party has no RegistrationDetails element.
		@XmlElement(name = "RegistrationDetails")
		private ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails registrationDetails;

		// Returns null, not an empty PartyName, when the element is absent, as do the other object
		// getters in this tree.
		public ContributionCertificateBusinessCardJXBO.Party.PartyName getPartyName() {
			return partyName;
		}

		public void setPartyName(ContributionCertificateBusinessCardJXBO.Party.PartyName partyName) {
			this.partyName = partyName;
		}

		public String getDateOfBirth() {
			return dateOfBirth;
		}

		public void setDateOfBirth(String dateOfBirth) {
			this.dateOfBirth = dateOfBirth;
		}

		public ContributionCertificateBusinessCardJXBO.Party.AddressDetails getAddressDetails() {
			return addressDetails;
		}

		public void setAddressDetails(ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressDetails) {
			this.addressDetails = addressDetails;
		}

		public ContributionCertificateBusinessCardJXBO.Party.ContactDetails getContactDetails() {
			return contactDetails;
		}

		public void setContactDetails(ContributionCertificateBusinessCardJXBO.Party.ContactDetails contactDetails) {
			this.contactDetails = contactDetails;
		}

		public ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails getRegistrationDetails() {
			return registrationDetails;
		}

		public void setRegistrationDetails(ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails registrationDetails) {
			this.registrationDetails = registrationDetails;
		}

		/**
		 * The organisation name or the person name.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"organisationName", "personName"})
		public static class PartyName {

			// Text of the OrganisationName element; independent of personName, and either or both
			// may be null.
			@XmlElement(name = "OrganisationName")
			private String organisationName;
			// Null when no PersonName element is present, so reading its title or surname needs a
			// check first.
			@XmlElement(name = "PersonName")
			private ContributionCertificateBusinessCardJXBO.Party.PartyName.PersonName personName;

			public String getOrganisationName() {
				return organisationName;
			}

			public void setOrganisationName(String organisationName) {
				this.organisationName = organisationName;
			}

			public ContributionCertificateBusinessCardJXBO.Party.PartyName.PersonName getPersonName() {
				return personName;
			}

			public void setPersonName(ContributionCertificateBusinessCardJXBO.Party.PartyName.PersonName personName) {
				this.personName = personName;
			}

			/**
			 * Name of a person.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"title", "initials", "name", "surname"})
			public static class PersonName {

				// Title, initials, name and surname are separate text elements written in that
				// order, and none is derived from another, so initials are not worked out from the
				// name.
				@XmlElement(name = "Title")
				private String title;
				@XmlElement(name = "Initials")
				private String initials;
				@XmlElement(name = "Name")
				private String name;
				@XmlElement(name = "Surname")
				private String surname;

				public String getTitle() {
					return title;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public String getInitials() {
					return initials;
				}

				public void setInitials(String initials) {
					this.initials = initials;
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
			}
		}

		/**
		 * The postal and physical address.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"postalAddress", "physicalAddress"})
		public static class AddressDetails {

			// Postal and physical addresses are separate objects even when IsSameAsPhysical says
			// they match; the binding copies nothing between them.
			@XmlElement(name = "PostalAddress")
			private ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PostalAddress postalAddress;
			@XmlElement(name = "PhysicalAddress")
			private ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PhysicalAddress physicalAddress;

			// Returns null when only a physical address was sent.
			public ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PostalAddress getPostalAddress() {
				return postalAddress;
			}

			public void setPostalAddress(ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PostalAddress postalAddress) {
				this.postalAddress = postalAddress;
			}

			public ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PhysicalAddress getPhysicalAddress() {
				return physicalAddress;
			}

			public void setPhysicalAddress(ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PhysicalAddress physicalAddress) {
				this.physicalAddress = physicalAddress;
			}

			/**
			 * A postal address in four lines, and whether it is the physical address too (Y or N).
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"line1", "line2", "line3", "line4", "postalCode", "isSameAsPhysical"})
			public static class PostalAddress {

				// Lines are written Line1 to Line4 in order, and a null line is left out rather
				// than written empty, so the XML may show fewer than four lines.
				@XmlElement(name = "Line1")
				private String line1;
				@XmlElement(name = "Line2")
				private String line2;
				@XmlElement(name = "Line3")
				private String line3;
				@XmlElement(name = "Line4")
				private String line4;
				// Separate from the physical postal code; the two elements share a name but sit in
				// different parent elements.
				@XmlElement(name = "PostalCode")
				private String postalCode;
				// Held as text rather than a boolean, so any string is accepted and written back
				// unchanged.
				@XmlElement(name = "IsSameAsPhysical")
				private String isSameAsPhysical;

				public String getLine1() {
					return line1;
				}

				public void setLine1(String line1) {
					this.line1 = line1;
				}

				public String getLine2() {
					return line2;
				}

				public void setLine2(String line2) {
					this.line2 = line2;
				}

				public String getLine3() {
					return line3;
				}

				public void setLine3(String line3) {
					this.line3 = line3;
				}

				public String getLine4() {
					return line4;
				}

				public void setLine4(String line4) {
					this.line4 = line4;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String postalCode) {
					this.postalCode = postalCode;
				}

				public String getIsSameAsPhysical() {
					return isSameAsPhysical;
				}

				public void setIsSameAsPhysical(String isSameAsPhysical) {
					this.isSameAsPhysical = isSameAsPhysical;
				}
			}

			/**
			 * A physical address.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"unitNumber", "complex", "streetNumber", "streetName", "suburb", "city", "postalCode"})
			public static class PhysicalAddress {

				// Unit and complex come before the street, then suburb, city and postal code, as
				// propOrder sets; reordering the fields does not change the output, only changing
				// propOrder does.
				@XmlElement(name = "UnitNumber")
				private String unitNumber;
				@XmlElement(name = "Complex")
				private String complex;
				@XmlElement(name = "StreetNumber")
				private String streetNumber;
				@XmlElement(name = "StreetName")
				private String streetName;
				@XmlElement(name = "Suburb")
				private String suburb;
				@XmlElement(name = "City")
				private String city;
				// Same element name as in PostalAddress but a separate field, so setting one
				// postal code leaves the other unchanged.
				@XmlElement(name = "PostalCode")
				private String postalCode;

				public String getUnitNumber() {
					return unitNumber;
				}

				public void setUnitNumber(String unitNumber) {
					this.unitNumber = unitNumber;
				}

				public String getComplex() {
					return complex;
				}

				public void setComplex(String complex) {
					this.complex = complex;
				}

				public String getStreetNumber() {
					return streetNumber;
				}

				public void setStreetNumber(String streetNumber) {
					this.streetNumber = streetNumber;
				}

				public String getStreetName() {
					return streetName;
				}

				public void setStreetName(String streetName) {
					this.streetName = streetName;
				}

				public String getSuburb() {
					return suburb;
				}

				public void setSuburb(String suburb) {
					this.suburb = suburb;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String postalCode) {
					this.postalCode = postalCode;
				}
			}
		}

		/**
		 * Email (name and destination apart), telephone and cellphone number.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"emailName", "emailDestination", "telephoneNumber", "cellphoneNumber"})
		public static class ContactDetails {

			// The email is held in two parts, name and destination, and the binding never joins
			// them into one string.
			@XmlElement(name = "EmailName")
			private String emailName;
			@XmlElement(name = "EmailDestination")
			private String emailDestination;
			// Phone numbers are text, so leading zeros and any spacing are kept as given.
			@XmlElement(name = "TelephoneNumber")
			private String telephoneNumber;
			@XmlElement(name = "CellphoneNumber")
			private String cellphoneNumber;

			public String getEmailName() {
				return emailName;
			}

			public void setEmailName(String emailName) {
				this.emailName = emailName;
			}

			public String getEmailDestination() {
				return emailDestination;
			}

			public void setEmailDestination(String emailDestination) {
				this.emailDestination = emailDestination;
			}

			public String getTelephoneNumber() {
				return telephoneNumber;
			}

			public void setTelephoneNumber(String telephoneNumber) {
				this.telephoneNumber = telephoneNumber;
			}

			// Kept apart from the telephone number; neither falls back to the other when missing.
			public String getCellphoneNumber() {
				return cellphoneNumber;
			}

			public void setCellphoneNumber(String cellphoneNumber) {
				this.cellphoneNumber = cellphoneNumber;
			}
		}

		/**
		 * Company registration, identity, passport and income tax number.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"companyRegistrationNumber", "identity", "passport", "incomeTaxNumber"})
		public static class RegistrationDetails {

			// Company registration, identity and passport sit side by side; nothing ensures that
			// only one is set, and each non-null one is marshalled.
			@XmlElement(name = "CompanyRegistrationNumber")
			private String companyRegistrationNumber;
			// Identity and Passport have the same two fields but are separate classes, so one
			// cannot be assigned where the other is expected.
			@XmlElement(name = "Identity")
			private ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Identity identity;
			@XmlElement(name = "Passport")
			private ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Passport passport;
			@XmlElement(name = "IncomeTaxNumber")
			private String incomeTaxNumber;

			public String getCompanyRegistrationNumber() {
				return companyRegistrationNumber;
			}

			public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
				this.companyRegistrationNumber = companyRegistrationNumber;
			}

			// Null when the XML carries no Identity element, for example when only a passport is
			// given.
			public ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Identity getIdentity() {
				return identity;
			}

			public void setIdentity(ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Identity identity) {
				this.identity = identity;
			}

			public ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Passport getPassport() {
				return passport;
			}

			public void setPassport(ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Passport passport) {
				this.passport = passport;
			}

			public String getIncomeTaxNumber() {
				return incomeTaxNumber;
			}

			public void setIncomeTaxNumber(String incomeTaxNumber) {
				this.incomeTaxNumber = incomeTaxNumber;
			}

			/**
			 * An identity number with the country that issued it.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"number", "countryIssued"})
			public static class Identity {

				// The number is text, so leading zeros and non-digit characters are kept exactly.
				@XmlElement(name = "Number")
				private String number;
				// The issuing country is free text; no code list is enforced here.
				@XmlElement(name = "CountryIssued")
				private String countryIssued;

				public String getNumber() {
					return number;
				}

				public void setNumber(String number) {
					this.number = number;
				}

				public String getCountryIssued() {
					return countryIssued;
				}

				public void setCountryIssued(String countryIssued) {
					this.countryIssued = countryIssued;
				}
			}

			/**
			 * A passport number with the country that issued it.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"number", "countryIssued"})
			public static class Passport {

				// Shares the element names Number and CountryIssued with Identity; the enclosing
				// Passport or Identity element tells them apart in the XML.
				@XmlElement(name = "Number")
				private String number;
				@XmlElement(name = "CountryIssued")
				private String countryIssued;

				public String getNumber() {
					return number;
				}

				public void setNumber(String number) {
					this.number = number;
				}

				public String getCountryIssued() {
					return countryIssued;
				}

				public void setCountryIssued(String countryIssued) {
					this.countryIssued = countryIssued;
				}
			}
		}
	}
}
