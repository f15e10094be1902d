/*
 * Carries one contact point through JAXB field binding: the audit and validity fields shared with
 * the other value objects, plus optional address, electronic address and telephone number parts
 * held as nested objects. Elements are written in the propOrder list, which here is alphabetical
 * by field name and must name every field. Accessors only store and return references, and no
 * method checks that exactly one part is present or relates the dates to each other.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A contact point: the common fields and its address, electronic address or telephone number part.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyContactPointVO", propOrder = {"addressVO", "authorisedBy", "createdBy", "creationTime", "effectiveFrom", "effectiveTo", "electronicAddressVO", "isActive", "isDefault", "isPostalAddress", "oid", "replacementTime", "telephoneNumberVO"})
public class LibertyContactPointVO {

	// The three part fields are independent; whichever are non-null are written, in propOrder
	// positions that put AddressVO first and TelephoneNumberVO last.
	@XmlElement(name = "AddressVO")
	private LibertyAddressVO addressVO;
	@XmlElement(name = "AuthorisedBy")
	private String authorisedBy;
	@XmlElement(name = "CreatedBy")
	private String createdBy;
	// The timestamps are held as XMLGregorianCalendar rather than converted to a Date, so the
	// value keeps its lexical fields such as any time zone.
	@XmlElement(name = "CreationTime")
	private XMLGregorianCalendar creationTime;
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	@XmlElement(name = "ElectronicAddressVO")
	private LibertyElectronicAddressVO electronicAddressVO;
	// The flags are Boolean wrappers, so each has three states: true, false, or null when the
	// element is absent, which also keeps it out of the output.
	@XmlElement(name = "IsActive")
	private Boolean isActive;
	@XmlElement(name = "IsDefault")
	private Boolean isDefault;
	@XmlElement(name = "IsPostalAddress")
	private Boolean isPostalAddress;
	// A primitive long, so a missing Oid element leaves 0 and the element is always written, even
	// for an object never given an oid.
	@XmlElement(name = "Oid")
	private long oid;
	@XmlElement(name = "ReplacementTime")
	private XMLGregorianCalendar replacementTime;
	@XmlElement(name = "TelephoneNumberVO")
	private LibertyTelephoneNumberVO telephoneNumberVO;

	public LibertyAddressVO getAddressVO() {
		return addressVO;
	}

	public void setAddressVO(LibertyAddressVO addressVO) {
		this.addressVO = addressVO;
	}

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

	public LibertyElectronicAddressVO getElectronicAddressVO() {
		return electronicAddressVO;
	}

	public void setElectronicAddressVO(LibertyElectronicAddressVO electronicAddressVO) {
		this.electronicAddressVO = electronicAddressVO;
	}

	// The is-prefix on a Boolean wrapper does not matter to JAXB here, because field access reads
	// the field directly.
	public Boolean isIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Boolean isIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Boolean isIsPostalAddress() {
		return isPostalAddress;
	}

	public void setIsPostalAddress(Boolean isPostalAddress) {
		this.isPostalAddress = isPostalAddress;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public XMLGregorianCalendar getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(XMLGregorianCalendar replacementTime) {
		this.replacementTime = replacementTime;
	}

	public LibertyTelephoneNumberVO getTelephoneNumberVO() {
		return telephoneNumberVO;
	}

	public void setTelephoneNumberVO(LibertyTelephoneNumberVO telephoneNumberVO) {
		this.telephoneNumberVO = telephoneNumberVO;
	}
}
