/*
 * Root document of the party broadcast. @XmlRootElement lets JAXB marshal or unmarshal it
 * directly. Through its nested fields it reaches every type in this package except the partnership
 * root and its partner type. In propOrder, the scalar audit, date and status fields come first,
 * followed by the organisation and person parts, registrations, name, contact preferences and
 * attached roles. The three list fields have getters that never return null, paired with setters
 * that replace the whole list.
 */
package za.co.garvevan.xml.party;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;
import za.co.garvevan.xml.partycontactdetails.LibertyEnumeration;

/**
 * A party as the party broadcast sends it: dates, status, organisation or person part,
 * registrations, name, contact preferences and attached roles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyVO", propOrder = {"authorisedBy", "createdBy", "creationTime", "effectiveFrom", "effectiveTo", "externalReference", "partyOID", "replacementTime", "statusCode", "statusReason", "typeOid", "organisationVO", "personVO", "partyRegistrationVO", "partyNameVO", "contactPreferenceVO", "attachedPartyRoleVO"})
@XmlRootElement(name = "LibertyPartyVO")
public class LibertyPartyVO {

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
	@XmlElement(name = "ExternalReference")
	private String externalReference;
	// This is a primitive long, so a missing PartyOID reads as 0 and callers cannot tell it apart
	// from a real 0.
	@XmlElement(name = "PartyOID")
	private long partyOID;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	@XmlElement(name = "StatusCode")
	private LibertyEnumeration statusCode;
	@XmlElement(name = "StatusReason")
	private String statusReason;
	@XmlElement(name = "TypeOid")
	private long typeOid;
	// The organisation and person parts are independent references, and nothing here enforces that
	// only one of them is set.
	@XmlElement(name = "OrganisationVO")
	private LibertyOrganisationVO organisationVO;
	@XmlElement(name = "PersonVO")
	private LibertyPersonVO personVO;
	// This is a repeating element: each PartyRegistrationVO element in the XML becomes one list
	// entry, in document order, and an empty list writes no elements.
	@XmlElement(name = "PartyRegistrationVO")
	private List<LibertyPartyRegistrationVO> partyRegistrationVO;
	@XmlElement(name = "PartyNameVO")
	private LibertyPartyNameVO partyNameVO;
	@XmlElement(name = "ContactPreferenceVO")
	private List<LibertyContactPreferenceVO> contactPreferenceVO;
	@XmlElement(name = "AttachedPartyRoleVO")
	private List<LibertyAttachedPartyRoleVO> attachedPartyRoleVO;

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

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public XMLGregorianCalendar getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(XMLGregorianCalendar replacementTime) {
		this.replacementTime = replacementTime;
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

	public LibertyOrganisationVO getOrganisationVO() {
		return organisationVO;
	}

	public void setOrganisationVO(LibertyOrganisationVO organisationVO) {
		this.organisationVO = organisationVO;
	}

	public LibertyPersonVO getPersonVO() {
		return personVO;
	}

	public void setPersonVO(LibertyPersonVO personVO) {
		this.personVO = personVO;
	}

	// Creates and stores an empty ArrayList on first use, so callers can add entries without a
	// null check. The returned list is the live field, not a copy.
	public List<LibertyPartyRegistrationVO> getPartyRegistrationVO() {
		if (partyRegistrationVO == null) {
			partyRegistrationVO = new ArrayList<LibertyPartyRegistrationVO>();
		}
		return partyRegistrationVO;
	}

	// Stores the given reference as is. Passing null makes the next get call create a fresh empty
	// list.
	public void setPartyRegistrationVO(List<LibertyPartyRegistrationVO> partyRegistrationVO) {
		this.partyRegistrationVO = partyRegistrationVO;
	}

	public LibertyPartyNameVO getPartyNameVO() {
		return partyNameVO;
	}

	public void setPartyNameVO(LibertyPartyNameVO partyNameVO) {
		this.partyNameVO = partyNameVO;
	}

	// Follows the same on-demand pattern as the registrations, so an absent ContactPreferenceVO
	// element yields an empty list rather than null.
	public List<LibertyContactPreferenceVO> getContactPreferenceVO() {
		if (contactPreferenceVO == null) {
			contactPreferenceVO = new ArrayList<LibertyContactPreferenceVO>();
		}
		return contactPreferenceVO;
	}

	public void setContactPreferenceVO(List<LibertyContactPreferenceVO> contactPreferenceVO) {
		this.contactPreferenceVO = contactPreferenceVO;
	}

	// Follows the same on-demand pattern, and each AttachedPartyRoleVO element becomes one entry
	// in the order it appears.
	public List<LibertyAttachedPartyRoleVO> getAttachedPartyRoleVO() {
		if (attachedPartyRoleVO == null) {
			attachedPartyRoleVO = new ArrayList<LibertyAttachedPartyRoleVO>();
		}
		return attachedPartyRoleVO;
	}

	public void setAttachedPartyRoleVO(List<LibertyAttachedPartyRoleVO> attachedPartyRoleVO) {
		this.attachedPartyRoleVO = attachedPartyRoleVO;
	}
}
