/*
 * Extends the party data with a person's names, identity, birth date, demographic lookups and tax
 * advisor details, as a mutable bean. Seven fields hold database-enum lookup objects, and only
 * those are tagged for the party-detail maintenance request kinds; the plain text fields are not.
 * Equality first requires the exact same class, then defers to PartyDTO for inherited state, then
 * compares each field declared here. Hashing folds in the parent hash the same way.
 */
package za.co.garvevan.dto.party;

import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.CountryCodeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.EthnicityDBEnumDTO;
import za.co.garvevan.dto.databaseenum.GenderDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.MaritalStatusDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PrefixTitleDBEnumDTO;
import za.co.garvevan.dto.party.taxdetails.TaxAdvisorDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;

/**
 * A party that is a person.
 */
public class PersonDTO extends PartyDTO {
	private static final long serialVersionUID = 1L;
	private Date dateOfBirth;
	private String firstName;
	/**
	 * Each lookup-typed field in this class carries the same two request kinds,
	 * MaintainPartyDetails and MaintainPartyWithApproval.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private GenderDBEnumDTO gender;
	private String identificationNumber;
	/**
	 * Holds the type of identificationNumber; nothing here checks that the two are set together or
	 * agree.
	 */
	private PARTY_ID_TYPE identificationNumberType;
	private String initials;
	private String knowAsName;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private LanguagePreferenceDBEnumDTO languagePreference;
	private String maidenName;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private MaritalStatusDBEnumDTO maritalStatus;
	private String middleName;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private CountryCodeDBEnumDTO nationality;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private CountryCodeDBEnumDTO passportCountry;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private EthnicityDBEnumDTO race;
	private String securityId;
	private String surname;
	/**
	 * The taxAdvisorDTO details and the taxAdvisor flag further down are separate fields, and no
	 * code here keeps one in step with the other.
	 */
	private TaxAdvisorDTO taxAdvisorDTO;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval })
	private PrefixTitleDBEnumDTO title;
	/**
	 * Under the JavaBeans naming rule, getUPN and setUPN map to a property named UPN rather than
	 * uPN, which matters to any tool that matches properties to field names.
	 */
	private String uPN;
	private boolean taxAdvisor;

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public GenderDBEnumDTO getGender() {
		return gender;
	}

	public void setGender(GenderDBEnumDTO gender) {
		this.gender = gender;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	public PARTY_ID_TYPE getIdentificationNumberType() {
		return identificationNumberType;
	}

	public void setIdentificationNumberType(PARTY_ID_TYPE identificationNumberType) {
		this.identificationNumberType = identificationNumberType;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getKnowAsName() {
		return knowAsName;
	}

	public void setKnowAsName(String knowAsName) {
		this.knowAsName = knowAsName;
	}

	public LanguagePreferenceDBEnumDTO getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(LanguagePreferenceDBEnumDTO languagePreference) {
		this.languagePreference = languagePreference;
	}

	public String getMaidenName() {
		return maidenName;
	}

	public void setMaidenName(String maidenName) {
		this.maidenName = maidenName;
	}

	public MaritalStatusDBEnumDTO getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(MaritalStatusDBEnumDTO maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public CountryCodeDBEnumDTO getNationality() {
		return nationality;
	}

	public void setNationality(CountryCodeDBEnumDTO nationality) {
		this.nationality = nationality;
	}

	public CountryCodeDBEnumDTO getPassportCountry() {
		return passportCountry;
	}

	public void setPassportCountry(CountryCodeDBEnumDTO passportCountry) {
		this.passportCountry = passportCountry;
	}

	public EthnicityDBEnumDTO getRace() {
		return race;
	}

	public void setRace(EthnicityDBEnumDTO race) {
		this.race = race;
	}

	public String getSecurityId() {
		return securityId;
	}

	public void setSecurityId(String securityId) {
		this.securityId = securityId;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public TaxAdvisorDTO getTaxAdvisorDTO() {
		return taxAdvisorDTO;
	}

	public void setTaxAdvisorDTO(TaxAdvisorDTO taxAdvisorDTO) {
		this.taxAdvisorDTO = taxAdvisorDTO;
	}

	public PrefixTitleDBEnumDTO getTitle() {
		return title;
	}

	public void setTitle(PrefixTitleDBEnumDTO title) {
		this.title = title;
	}

	public String getUPN() {
		return uPN;
	}

	public void setUPN(String uPN) {
		this.uPN = uPN;
	}

	public boolean isTaxAdvisor() {
		return taxAdvisor;
	}

	public void setTaxAdvisor(boolean taxAdvisor) {
		this.taxAdvisor = taxAdvisor;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The getClass test runs before super.equals, so a PersonDTO is never equal to a plain
		// PartyDTO or another subclass, even when their shared fields match.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Inherited fields are compared by PartyDTO's own equals, and whatever it checks must
		// match before any person field is looked at.
		if (!super.equals(obj)) {
			return false;
		}
		PersonDTO other = (PersonDTO) obj;
		// Covers every field declared in this class, including both tax advisor fields; primitives
		// such as taxAdvisor are boxed and compared by value.
		return Objects.equals(dateOfBirth, other.dateOfBirth) && Objects.equals(firstName, other.firstName) && Objects.equals(gender, other.gender) && Objects.equals(identificationNumber, other.identificationNumber) && Objects.equals(identificationNumberType, other.identificationNumberType) && Objects.equals(initials, other.initials) && Objects.equals(knowAsName, other.knowAsName) && Objects.equals(languagePreference, other.languagePreference) && Objects.equals(maidenName, other.maidenName) && Objects.equals(maritalStatus, other.maritalStatus) && Objects.equals(middleName, other.middleName) && Objects.equals(nationality, other.nationality) && Objects.equals(passportCountry, other.passportCountry) && Objects.equals(race, other.race) && Objects.equals(securityId, other.securityId) && Objects.equals(surname, other.surname) && Objects.equals(taxAdvisorDTO, other.taxAdvisorDTO) && Objects.equals(title, other.title) && Objects.equals(uPN, other.uPN) && Objects.equals(taxAdvisor, other.taxAdvisor);
	}

	@Override
	public int hashCode() {
		// Puts the parent hash first so that objects equal under the combined equals also hash
		// alike, provided PartyDTO's hashCode agrees with its equals.
		return Objects.hash(super.hashCode(), dateOfBirth, firstName, gender, identificationNumber, identificationNumberType, initials, knowAsName, languagePreference, maidenName, maritalStatus, middleName, nationality, passportCountry, race, securityId, surname, taxAdvisorDTO, title, uPN, taxAdvisor);
	}
}
