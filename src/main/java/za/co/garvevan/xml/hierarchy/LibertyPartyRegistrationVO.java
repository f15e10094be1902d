/*
 * Binds one party registration: audit and validity timestamps, the registration's own dates and
 * status, an external reference, a type identifier, and three optional detail parts for VAT
 * number, identity card and income tax. JAXB fills the fields directly, so accessor names such as
 * getVATNumberVO for the field vatNumberVO play no part in binding. The propOrder list must match
 * the field names, not the element names, and sets the output order with the three detail parts
 * last.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A party registration with its VAT, identity card or income tax part.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyRegistrationVO", propOrder = {"authorisedBy", "createdBy", "creationTime", "effectiveFrom", "effectiveTo", "endDate", "externalReference", "issueDate", "replacementTime", "requestDate", "statusCode", "statusReason", "typeOid", "vatNumberVO", "identityCardVO", "incomeTaxRegistrationVO"})
public class LibertyPartyRegistrationVO {

	// Audit Strings are optional: null leaves the element out, and an absent element leaves the
	// field null.
	@XmlElement(name = "AuthorisedBy")
	private String authorisedBy;
	@XmlElement(name = "CreatedBy")
	private String createdBy;
	@XmlElement(name = "CreationTime")
	private XMLGregorianCalendar creationTime;
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	// EndDate, IssueDate and RequestDate sit beside the validity timestamps as separate
	// XMLGregorianCalendar values; nothing here orders or compares any of them.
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
	// The status is split in two, a coded value as an enumeration and a free-text reason as a
	// plain String, and each is optional on its own.
	@XmlElement(name = "StatusCode")
	private LibertyEnumeration statusCode;
	@XmlElement(name = "StatusReason")
	private String statusReason;
	// A primitive long, so TypeOid is 0 when absent and is always marshalled.
	@XmlElement(name = "TypeOid")
	private long typeOid;
	// The element name VATNumberVO differs in case from the field name, and propOrder refers to
	// the field name vatNumberVO.
	@XmlElement(name = "VATNumberVO")
	private LibertyVATNumberVO vatNumberVO;
	// Each detail part is an independent optional child, so any combination, including none, can
	// be set and written.
	@XmlElement(name = "IdentityCardVO")
	private LibertyIdentityCardVO identityCardVO;
	@XmlElement(name = "IncomeTaxRegistrationVO")
	private LibertyIncomeTaxRegistrationVO incomeTaxRegistrationVO;

	public String getAuthorisedBy() {
		return authorisedBy;
	}

	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public XMLGregorianCalendar getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(XMLGregorianCalendar creationTime) {
		this.creationTime = creationTime;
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

	// Accessor names follow the element's casing, but field access means JAXB never calls them.
	public LibertyVATNumberVO getVATNumberVO() {
		return vatNumberVO;
	}

	public void setVATNumberVO(LibertyVATNumberVO vatNumberVO) {
		this.vatNumberVO = vatNumberVO;
	}

	public LibertyIdentityCardVO getIdentityCardVO() {
		return identityCardVO;
	}

	public void setIdentityCardVO(LibertyIdentityCardVO identityCardVO) {
		this.identityCardVO = identityCardVO;
	}

	public LibertyIncomeTaxRegistrationVO getIncomeTaxRegistrationVO() {
		return incomeTaxRegistrationVO;
	}

	public void setIncomeTaxRegistrationVO(LibertyIncomeTaxRegistrationVO incomeTaxRegistrationVO) {
		this.incomeTaxRegistrationVO = incomeTaxRegistrationVO;
	}
}
