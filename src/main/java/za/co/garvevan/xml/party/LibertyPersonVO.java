/*
 * Holds the person part of a party, nested under the party root. Most fields are enumeration-typed
 * codes or nullable dates, which JAXB binds straight from the fields in propOrder sequence. The
 * two user status fields share one type that carries a boolean with its own validity attributes,
 * and the tax advisor is an optional nested record.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.xml.partycontactdetails.LibertyEnumeration;

/**
 * Person part of a broadcast party, with the Wealth Connection, tax advisor and employee details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPersonVO", propOrder = {"birthDate", "deathDate", "ethnicity", "gender", "maritalStatus", "nationalityCode", "taxAdvisorVO", "wcUser", "wcTestUser", "jobTitles", "contractedDate", "industryStartDate"})
public class LibertyPersonVO {

	// The birth and death dates have no @XmlSchemaType annotation, so they follow JAXB's default
	// mapping for XMLGregorianCalendar. A null death date is omitted from the output.
	@XmlElement(name = "BirthDate")
	private XMLGregorianCalendar birthDate;
	@XmlElement(name = "DeathDate")
	private XMLGregorianCalendar deathDate;
	@XmlElement(name = "Ethnicity")
	private LibertyEnumeration ethnicity;
	// Gender is an enumeration value here, whereas the partnership partner type keeps gender as a
	// plain string, so moving a value between the two needs an explicit conversion.
	@XmlElement(name = "Gender")
	private LibertyEnumeration gender;
	@XmlElement(name = "MaritalStatus")
	private LibertyEnumeration maritalStatus;
	@XmlElement(name = "NationalityCode")
	private String nationalityCode;
	@XmlElement(name = "TaxAdvisorVO")
	private LibertyTaxAdvisorVO taxAdvisorVO;
	// Each flag is a separate object. A null one omits the element, while a present one always
	// writes its boolean value.
	@XmlElement(name = "WcUser")
	private LibertyWCStatus wcUser;
	@XmlElement(name = "WcTestUser")
	private LibertyWCStatus wcTestUser;
	@XmlElement(name = "JobTitles")
	private LibertyEnumeration jobTitles;
	// @XmlSchemaType maps these two dates to xs:date, unlike the birth and death dates above.
	@XmlElement(name = "ContractedDate")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar contractedDate;
	@XmlElement(name = "IndustryStartDate")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar industryStartDate;

	public XMLGregorianCalendar getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(XMLGregorianCalendar birthDate) {
		this.birthDate = birthDate;
	}

	public XMLGregorianCalendar getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(XMLGregorianCalendar deathDate) {
		this.deathDate = deathDate;
	}

	public LibertyEnumeration getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(LibertyEnumeration ethnicity) {
		this.ethnicity = ethnicity;
	}

	public LibertyEnumeration getGender() {
		return gender;
	}

	public void setGender(LibertyEnumeration gender) {
		this.gender = gender;
	}

	public LibertyEnumeration getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(LibertyEnumeration maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public LibertyTaxAdvisorVO getTaxAdvisorVO() {
		return taxAdvisorVO;
	}

	public void setTaxAdvisorVO(LibertyTaxAdvisorVO taxAdvisorVO) {
		this.taxAdvisorVO = taxAdvisorVO;
	}

	public LibertyWCStatus getWcUser() {
		return wcUser;
	}

	public void setWcUser(LibertyWCStatus wcUser) {
		this.wcUser = wcUser;
	}

	public LibertyWCStatus getWcTestUser() {
		return wcTestUser;
	}

	public void setWcTestUser(LibertyWCStatus wcTestUser) {
		this.wcTestUser = wcTestUser;
	}

	public LibertyEnumeration getJobTitles() {
		return jobTitles;
	}

	public void setJobTitles(LibertyEnumeration jobTitles) {
		this.jobTitles = jobTitles;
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
}
