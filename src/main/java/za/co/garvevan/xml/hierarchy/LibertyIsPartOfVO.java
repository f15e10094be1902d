/*
 * Binds a short summary of the party that a hierarchy node belongs to: its identifiers, external
 * reference, name and validity timestamps, but none of its contacts or registrations. JAXB maps
 * each field directly and writes the elements in the alphabetical propOrder.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Summary of the party a node is part of.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyIsPartOfVO", propOrder = {"creationTime", "effectiveFrom", "effectiveTo", "externalReference", "oid", "partyNameVO", "replacementTime", "typeOid"})
public class LibertyIsPartOfVO {

	// Timestamps are XMLGregorianCalendar values kept in their lexical fields; nothing checks that
	// EffectiveFrom precedes EffectiveTo.
	@XmlElement(name = "CreationTime")
	private XMLGregorianCalendar creationTime;
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	// ExternalReference is a free String with no format checks here.
	@XmlElement(name = "ExternalReference")
	private String externalReference;
	// Oid and TypeOid are primitive longs, so they default to 0 when absent and are always
	// marshalled.
	@XmlElement(name = "Oid")
	private long oid;
	// The name reuses LibertyPartyNameVO, so it can carry either an unstructured or a person name
	// part.
	@XmlElement(name = "PartyNameVO")
	private LibertyPartyNameVO partyNameVO;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	@XmlElement(name = "TypeOid")
	private long typeOid;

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

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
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

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}
}
