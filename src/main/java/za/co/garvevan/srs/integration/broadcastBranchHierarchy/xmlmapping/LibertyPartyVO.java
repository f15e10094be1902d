/*
 * Binds one party record, the largest node in this mapping. It holds audit fields, dates,
 * identifiers and status, nested organisation, name and financial account objects, and two
 * repeating lists of contact preferences and registrations. The lists have no setters: callers get
 * the live list from its getter, which creates it on first use, and add or remove items there. On
 * unmarshal JAXB fills the list fields directly. The scalar and nested fields are plain get/set
 * pairs with no checks.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A party of the hierarchy broadcast with its contact preferences, registrations and name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyVO", propOrder = {"authorisedBy", "contactPreferenceVO", "partyRegistrationVO", "createdBy", "creationTime", "effectiveFrom", "effectiveTo", "externalReference", "financialAccountDetailVO", "oid", "organisationVO", "partyNameVO", "replacementTime", "statusCode", "statusReason", "typeOid", "subType"})
public class LibertyPartyVO {

	// propOrder is mostly alphabetical, but the two lists are placed right after AuthorisedBy and
	// SubType comes last. Output follows this order, not the order of the fields.
	@XmlElement(name = "AuthorisedBy")
	private String authorisedBy;
	// Each item marshals as its own repeated ContactPreferenceVO element with no wrapper element.
	// An empty or null list writes none.
	@XmlElement(name = "ContactPreferenceVO")
	private List<LibertyContactPreferenceVO> contactPreferenceVO;
	@XmlElement(name = "PartyRegistrationVO")
	private List<LibertyPartyRegistrationVO> partyRegistrationVO;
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
	@XmlElement(name = "FinancialAccountDetailVO")
	private LibertyFinancialAccountDetailVO financialAccountDetailVO;
	// Both primitive long fields, Oid and TypeOid, read 0 when their element is absent and are
	// always written.
	@XmlElement(name = "Oid")
	private long oid;
	@XmlElement(name = "OrganisationVO")
	private LibertyOrganisationVO organisationVO;
	@XmlElement(name = "PartyNameVO")
	private LibertyPartyNameVO partyNameVO;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	@XmlElement(name = "StatusCode")
	private LibertyEnumeration statusCode;
	@XmlElement(name = "StatusReason")
	private String statusReason;
	@XmlElement(name = "TypeOid")
	private long typeOid;
	// SubType is a plain string, separate from the numeric TypeOid; nothing here relates the two.
	@XmlElement(name = "SubType")
	private String subType;

	public String getAuthorisedBy() {
		return authorisedBy;
	}

	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	// Creates the list on the first call, so this getter never returns null. It returns the field
	// itself, so anything added through it is what gets marshalled. Example: on a new party,
	// getContactPreferenceVO().add(pref) leaves exactly one ContactPreferenceVO element in the
	// output.
	public List<LibertyContactPreferenceVO> getContactPreferenceVO() {
		if (contactPreferenceVO == null) {
			contactPreferenceVO = new ArrayList<LibertyContactPreferenceVO>();
		}
		return contactPreferenceVO;
	}

	// Same lazy pattern: the first call stores and returns a new empty ArrayList, and every later
	// call returns that same instance.
	public List<LibertyPartyRegistrationVO> getPartyRegistrationVO() {
		if (partyRegistrationVO == null) {
			partyRegistrationVO = new ArrayList<LibertyPartyRegistrationVO>();
		}
		return partyRegistrationVO;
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

	public LibertyFinancialAccountDetailVO getFinancialAccountDetailVO() {
		return financialAccountDetailVO;
	}

	public void setFinancialAccountDetailVO(LibertyFinancialAccountDetailVO financialAccountDetailVO) {
		this.financialAccountDetailVO = financialAccountDetailVO;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public LibertyOrganisationVO getOrganisationVO() {
		return organisationVO;
	}

	public void setOrganisationVO(LibertyOrganisationVO organisationVO) {
		this.organisationVO = organisationVO;
	}

	public LibertyPartyNameVO getPartyNameVO() {
		return partyNameVO;
	}

	public void setPartyNameVO(LibertyPartyNameVO partyNameVO) {
		this.partyNameVO = partyNameVO;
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

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}
}
