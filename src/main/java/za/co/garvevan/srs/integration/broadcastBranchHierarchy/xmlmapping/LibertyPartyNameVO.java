/*
 * Binds a party name record: audit strings, four timestamps and a numeric type, followed by two
 * nested name objects, one unstructured name and one person name. The binding allows both, either
 * or neither nested object to be set, and nothing here enforces that exactly one is present. Code
 * reading a name should therefore test each getter for null.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A party name: the common fields and either the unstructured or the person name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyNameVO", propOrder = {"authorisedBy", "createdBy", "creationTime", "effectiveFrom", "effectiveTo", "replacementTime", "typeOid", "unstructuredNameVO", "personNameVO"})
public class LibertyPartyNameVO {

	@XmlElement(name = "AuthorisedBy")
	private String authorisedBy;
	@XmlElement(name = "CreatedBy")
	private String createdBy;
	// The timestamps stay XMLGregorianCalendar values; a null one is omitted from the output.
	@XmlElement(name = "CreationTime")
	private XMLGregorianCalendar creationTime;
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	// Primitive long, so an absent TypeOid reads as 0 and the element is always written.
	@XmlElement(name = "TypeOid")
	private long typeOid;
	// The two nested names come last in propOrder, so in output they follow TypeOid, with
	// UnstructuredNameVO before PersonNameVO.
	@XmlElement(name = "UnstructuredNameVO")
	private LibertyUnstructuredNameVO unstructuredNameVO;
	@XmlElement(name = "PersonNameVO")
	private LibertyPersonNameVO personNameVO;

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

	public XMLGregorianCalendar getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(XMLGregorianCalendar replacementTime) {
		this.replacementTime = replacementTime;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public LibertyUnstructuredNameVO getUnstructuredNameVO() {
		return unstructuredNameVO;
	}

	public void setUnstructuredNameVO(LibertyUnstructuredNameVO unstructuredNameVO) {
		this.unstructuredNameVO = unstructuredNameVO;
	}

	public LibertyPersonNameVO getPersonNameVO() {
		return personNameVO;
	}

	public void setPersonNameVO(LibertyPersonNameVO personNameVO) {
		this.personNameVO = personNameVO;
	}
}
