/*
 * Maps the electronic address part of a contact point: whether attachments can be received, the
 * address string and its type as an enumeration name, in that propOrder.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Electronic address part of a contact point.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyElectronicAddressVO", propOrder = {"canReceiveAttachments", "electronicAddress", "electronicType"})
public class LibertyElectronicAddressVO {

	// Boxed: null leaves CanReceiveAttachments out, and unboxing it in a condition throws
	// NullPointerException when unset.
	@XmlElement(name = "CanReceiveAttachments")
	private Boolean canReceiveAttachments;
	@XmlElement(name = "ElectronicAddress")
	private String electronicAddress;
	// Written as an element whose text is the enumeration name held in LibertyEnumeration. Null
	// omits the element.
	@XmlElement(name = "ElectronicType")
	private LibertyEnumeration electronicType;

	public Boolean isCanReceiveAttachments() {
		return canReceiveAttachments;
	}

	public void setCanReceiveAttachments(Boolean canReceiveAttachments) {
		this.canReceiveAttachments = canReceiveAttachments;
	}

	public String getElectronicAddress() {
		return electronicAddress;
	}

	public void setElectronicAddress(String electronicAddress) {
		this.electronicAddress = electronicAddress;
	}

	public LibertyEnumeration getElectronicType() {
		return electronicType;
	}

	public void setElectronicType(LibertyEnumeration electronicType) {
		this.electronicType = electronicType;
	}
}
