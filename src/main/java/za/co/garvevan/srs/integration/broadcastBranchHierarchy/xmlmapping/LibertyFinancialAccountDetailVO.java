/*
 * Maps a party's financial account to one ExternalReference element.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Financial account of a party, sent by its external reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyFinancialAccountDetailVO", propOrder = {"externalReference"})
public class LibertyFinancialAccountDetailVO {

	// This is the only field, so when it is null the account marshals as an empty element.
	@XmlElement(name = "ExternalReference")
	private String externalReference;

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}
}
