/*
 * Holds one registration record of a party, and the party root keeps a list of these. JAXB binds
 * the fields directly and writes them in propOrder sequence. That sequence happens to be
 * alphabetical by field name, so a new field must be added to the list, and its position there
 * decides where its element is written.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.xml.partycontactdetails.LibertyEnumeration;

/**
 * An identity card, passport or national registration of a party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyRegistrationVO", propOrder = {"authorisedBy", "countryCodeIssued", "createdBy", "effectiveFrom", "effectiveTo", "endDate", "externalReference", "issueDate", "replacementTime", "requestDate", "statusCode", "statusReason", "typeOid"})
public class LibertyPartyRegistrationVO {

	@XmlElement(name = "AuthorisedBy")
	private String authorisedBy;
	// Held as a free string, with no format or length check made here.
	@XmlElement(name = "CountryCodeIssued")
	private String countryCodeIssued;
	@XmlElement(name = "CreatedBy")
	private String createdBy;
	// All six dates are nullable XMLGregorianCalendar values, and a null one is left out of the
	// XML. No ordering between them is enforced, such as an issue date coming before an end date.
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	@XmlElement(name = "EndDate")
	private XMLGregorianCalendar endDate;
	@XmlElement(name = "ExternalReference")
	private String externalReference;
	@XmlElement(name = "IssueDate")
	private XMLGregorianCalendar issueDate;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	@XmlElement(name = "RequestDate")
	private XMLGregorianCalendar requestDate;
	// The status is the shared enumeration type while the reason is free text, and each can be
	// null independently of the other.
	@XmlElement(name = "StatusCode")
	private LibertyEnumeration statusCode;
	@XmlElement(name = "StatusReason")
	private String statusReason;
	// This is a primitive, so an absent TypeOid unmarshals as 0 and a value is always written.
	@XmlElement(name = "TypeOid")
	private long typeOid;

	public String getAuthorisedBy() {
		return authorisedBy;
	}

	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	public String getCountryCodeIssued() {
		return countryCodeIssued;
	}

	public void setCountryCodeIssued(String countryCodeIssued) {
		this.countryCodeIssued = countryCodeIssued;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public XMLGregorianCalendar getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(XMLGregorianCalendar effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public XMLGregorianCalendar getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(XMLGregorianCalendar effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public XMLGregorianCalendar getEndDate() {
		return endDate;
	}

	public void setEndDate(XMLGregorianCalendar endDate) {
		this.endDate = endDate;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public XMLGregorianCalendar getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(XMLGregorianCalendar issueDate) {
		this.issueDate = issueDate;
	}

	public XMLGregorianCalendar getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(XMLGregorianCalendar replacementTime) {
		this.replacementTime = replacementTime;
	}

	public XMLGregorianCalendar getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(XMLGregorianCalendar requestDate) {
		this.requestDate = requestDate;
	}

	public LibertyEnumeration getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(LibertyEnumeration statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}
}
